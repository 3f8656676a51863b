/*
 * A request for one user's view of a joined event, and its response. The request pairs publishId
 * and userId, and both can be set again for reuse. The response's DataBean combines event details
 * (start time, location, coordinates, items) with this user's application state: name, phone,
 * cost, and int flags for applied, paid, got and signed. Only isGet and isSign have setters, so
 * those two can be updated locally after the matching action while the rest stay as received.
 */
package app.part.myInfo.model.ApiService;

public class JoinedMatchDetailBean {
    private long publishId;
    private long userId;

    public JoinedMatchDetailBean(long publishId, long userId) {
        this.publishId = publishId;
        this.userId = userId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public class JoinedMatchDetailResponse {

        private int code;
        private String name;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * All flags here are ints, and any flag that was never set reads 0.
         */
        public class DataBean {

            private String publishStartTime;
            private String publishLocation;
            private String applyName;
            private String applyPhone;
            private int applyCostType;
            private String costRange;
            /**
             * signScope is returned as received; this class holds no distance logic that uses it
             * with lat and lng.
             */
            private int signScope;
            /**
             * lat and lng read 0.0 when absent, which is also a real coordinate, so a missing
             * position cannot be told apart from the point 0,0.
             */
            private double lat;
            private double lng;
            /**
             * applyCost is a double next to the int applyCostType and the String costRange. These
             * three fields are independent, and nothing checks that they agree.
             */
            private double applyCost;
            private int isApply;
            private int isPay;
            private int isGet;
            private int isSign;
            private int publishStatus;
            private int isNeedSign;
            private int applyNum;
            private String items;
            private int isAffordStuff;

            /**
             * Lets a caller mark the item as received without fetching again; no other field in
             * the record changes.
             */
            public void setIsGet(int isGet){
                this.isGet=isGet;
            }

            /**
             * The sign flag's only setter; isNeedSign stays read-only, so this does not check
             * whether signing was required.
             */
            public void setIsSign(int isSign) {
                this.isSign = isSign;
            }

            public int getApplyCostType(){
                return applyCostType;
            }
            public String getCostRange(){
                return costRange;
            }
            public int getSignScope(){
                return signScope;
            }
            public double getLat() {
                return lat;
            }
            public double getLng() {
                return lng;
            }
            public int getPublishStatus(){
                return publishStatus;
            }
            public int getApplyNum() {
                return applyNum;
            }
            public String getPublishStartTime() {
                return publishStartTime;
            }
            public String getPublishLocation() {
                return publishLocation;
            }
            public String getItems() {
                return items;
            }
            public double getApplyCost() {
                return applyCost;
            }
            public String getApplyName() {
                return applyName;
            }
            public String getApplyPhone() {
                return applyPhone;
            }
            public int getIsApply() {
                return isApply;
            }
            public int getIsPay() {
                return isPay;
            }
            public int getIsGet() {
                return isGet;
            }
            public int getIsSign() {
                return isSign;
            }
            public int getIsNeedSign() {
                return isNeedSign;
            }
            public int getIsAffordStuff() {
                return isAffordStuff;
            }
        }
    }
}
