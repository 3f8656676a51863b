/*
 * Requests sign-in counts for one publish id and describes the reply: a status code, a name and a
 * DataBean of four counts. The request id is set only through the constructor. The response
 * exposes getters only, and both nested types are inner classes that need an enclosing instance.
 */
package app.part.competition.model.ApiSerivce;

public class SignListBean {


    /**
     * publishId : 1
     */

    private long publishId;

    public SignListBean(long publishId) {
        this.publishId = publishId;
    }

    public class SignListResponse {

        /**
         * code : 0
         * data : {"corpNoSign":20,"count":41,"noSign":14,"userNoSign":21}
         * name : success
         */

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
            /**
             * corpNoSign : 20
             * count : 41
             * noSign : 14
             * userNoSign : 21
             */

            private int corpNoSign;
            /**
             * The counts are kept exactly as received; this class does not check that count
             * matches any sum of the other three.
             */
            private int count;
            private int noSign;
            private int userNoSign;

            public int getCount() {
                return count;
            }

            public int getNoSign() {
                return noSign;
            }

            public int getUserNoSign() {
                return userNoSign;
            }

            public int getCorpNoSign() {
                return corpNoSign;
            }
        }
    }
}
