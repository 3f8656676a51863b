/*
 * Sends a publish id, a phone number and a code, all set once in the constructor with no
 * accessors; ScanResponse returns only a status code and a name.
 */
package app.part.competition.model.ApiSerivce;

public class ScanBean {
    private long publishId;
    private String phoneNumber;
    /**
     * The request's code is a String, unlike the int code in ScanResponse.
     */
    private String code;

    public ScanBean(long publishId, String phoneNumber, String code) {
        this.publishId = publishId;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    public class ScanResponse {


        /**
         * code : 0
         * name : success
         */

        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
