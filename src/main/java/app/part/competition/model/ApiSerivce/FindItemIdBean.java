/*
 * Request and reply that resolve one item. Given a competition id, a type string, a name string
 * and the user, the reply returns that item's id, type, name, charge and a numeric type flag.
 */
package app.part.competition.model.ApiSerivce;

public class FindItemIdBean {

    private long publishId;
    private String type;
    private String name;
    private long userId;

    public FindItemIdBean(long publishId, String type, String name, long userId) {
        this.publishId = publishId;
        this.type = type;
        this.name = name;
        this.userId = userId;
    }

    public class FindItemIdResponse {

        private int code;
        private String name;
        /**
         * Holds a single item rather than a list, unlike the other item lookups.
         */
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

        public class DataBean {

            private String id;
            private String itemType;
            private String itemName;
            /**
             * A double that stays 0.0 when the reply omits it.
             */
            private double charge;
            /**
             * type : 1 为 "CW" 项目
             */
            private int type;

            public String getId() {
                return id;
            }

            public String getItemType() {
                return itemType;
            }

            public String getItemName() {
                return itemName;
            }

            public double getCharge() {
                return charge;
            }

            public int getType() {
                return type;
            }
        }
    }
}
