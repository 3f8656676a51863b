/*
 * Pairs a request value, publishId, with nested inner classes that mirror the response. The
 * response holds a code, a name and a data block of counts, a sign flag and a total payment cost.
 * Fields are only read through getters, so a deserializer must populate them directly.
 */
package app.part.myInfo.model.ApiService;

public class MyLaunchedDetailBean {

    /**
     * Set only through the constructor, and no getter reads it back.
     */
    private long publishId;

    public MyLaunchedDetailBean(long publishId) {
        this.publishId = publishId;
    }

    public class MyLaunchedDetailResponse {

        private Databean data;
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public Databean getData() {
            return data;
        }

        /**
         * Holds the aggregated figures for one published item.
         */
        public class Databean {

            private int applySum;
            private int isSign;
            private int signCount;
            /**
             * A double, so money totals here may carry binary rounding error.
             */
            private double sumPayCost;

            private int isAffordStuff;

            public int getApplySum() {
                return applySum;
            }

            public int getSignCount() {
                return signCount;
            }


            public double getSumPayCost() {
                return sumPayCost;
            }

            public int getIsSign() {
                return isSign;
            }


            public int getIsAffordStuff() {
                return isAffordStuff;
            }

        }
    }
}
