/*
 * Request and reply for fetching a user's code for a competition, keyed by competition id and user
 * id. The code comes back as a string in data.
 */
package app.part.competition.model.ApiSerivce;

public class GetRQcodeBean {

    private long publishId;
    private long userId;

    public GetRQcodeBean(long publishId, long userId) {
        this.publishId = publishId;
        this.userId = userId;
    }

    public class GetRQcodeResponse {

        /**
         * data : 领取码，也是二维码的内容
         */
        private int code;
        private String name;
        private String data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }
    }
}
