/*
 * Models a lookup of one user's walking profile by phone number. The outer bean is the request,
 * and SearchInfoResponse is the reply, whose walkEntry holds the stored profile. WalkEntryBean is
 * a non-static class inside a non-static response class, so each object needs an instance of its
 * outer class to be created directly. Values that SaveWalkerInfoBean holds as strings are held
 * here as ints.
 */
package app.part.step.model.bean;

/**
 * 查询用户个人信息
 */
public class WalkingUserInfoDataBean {
    /**
     * phoneNumber : string
     */

    private String phoneNumber;

    /**
     * Only the phone number is set. It has no getter, so only this class and its nested classes
     * can read it.
     */
    public WalkingUserInfoDataBean(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * code : 0
     * name : string
     */

    public class SearchInfoResponse {
        private int code;
        private String name;
        /**
         * A single entry that is null until set, so callers reading profile values need to check
         * it first.
         */
        private WalkEntryBean walkEntry;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public WalkEntryBean getWalkEntry() {
            return walkEntry;
        }

        public void setWalkEntry(WalkEntryBean walkEntry) {
            this.walkEntry = walkEntry;
        }

        public class WalkEntryBean {
            /**
             * phoneNumber : string
             * upTimes : string
             * renewDevice : string
             * renewCount : 0
             * walkSex : string
             * walkAge : 0
             * walkHeight : 0
             * walkWeight : 0
             * walkArea : 0
             * areaName : string
             * areaAddress : string
             */

            private String phoneNumber;
            /**
             * enterTime and upTimes are kept as Strings and are not parsed here.
             */
            private String enterTime;
            private String upTimes;
            /**
             * renewDevice is a String and renewCount an int, and this class does not tie one to
             * the other.
             */
            private String renewDevice;
            private int renewCount;
            private String walkSex;
            /**
             * walkAge, walkHeight, walkWeight and walkArea are ints. Moving a value such as "175"
             * from SaveWalkerInfoBean's String field into setWalkHeight needs Integer.parseInt,
             * which throws on non-numeric text.
             */
            private int walkAge;
            private int walkHeight;
            private int walkWeight;
            /**
             * walkArea is numeric while areaName and areaAddress carry text. The three are stored
             * separately, and none is looked up from another here.
             */
            private int walkArea;
            private String areaName;
            private String areaAddress;

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getEnterTime() {
                return enterTime;
            }

            public void setEnterTime(String enterTime) {
                this.enterTime = enterTime;
            }

            public String getUpTimes() {
                return upTimes;
            }

            public void setUpTimes(String upTimes) {
                this.upTimes = upTimes;
            }

            public String getRenewDevice() {
                return renewDevice;
            }

            public void setRenewDevice(String renewDevice) {
                this.renewDevice = renewDevice;
            }

            public int getRenewCount() {
                return renewCount;
            }

            public void setRenewCount(int renewCount) {
                this.renewCount = renewCount;
            }

            public String getWalkSex() {
                return walkSex;
            }

            public void setWalkSex(String walkSex) {
                this.walkSex = walkSex;
            }

            public int getWalkAge() {
                return walkAge;
            }

            public void setWalkAge(int walkAge) {
                this.walkAge = walkAge;
            }

            public int getWalkHeight() {
                return walkHeight;
            }

            public void setWalkHeight(int walkHeight) {
                this.walkHeight = walkHeight;
            }

            public int getWalkWeight() {
                return walkWeight;
            }

            public void setWalkWeight(int walkWeight) {
                this.walkWeight = walkWeight;
            }

            public int getWalkArea() {
                return walkArea;
            }

            public void setWalkArea(int walkArea) {
                this.walkArea = walkArea;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getAreaAddress() {
                return areaAddress;
            }

            public void setAreaAddress(String areaAddress) {
                this.areaAddress = areaAddress;
            }
        }
    }
}
