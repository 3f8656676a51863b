/*
 * A request that holds one publish id, and a response whose data gives three counts: persons,
 * corps and the apply sum. The counts are ints and read 0 when no value was ever set.
 */
package app.part.myInfo.model.ApiService;

public class ApplyListBean {

    /**
     * Has no getter, so it can only be read by reflection, as happens when the object is
     * serialized.
     */
    private long publishId;

    public ApplyListBean(long publishId) {
        this.publishId = publishId;
    }

    public class ApplyListResponse {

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

        public class DataBean {

            private int personCount;
            private int applySum;
            private int corpCount;

            public int getApplySum() {
                return applySum;
            }

            public int getCorpCount() {
                return corpCount;
            }

            public int getPersonCount() {
                return personCount;
            }
        }
    }
}
