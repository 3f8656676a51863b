/*
 * Sends user id, phone number, overCount and an integer sportDist to the server. The reply's code
 * is read through getCode, and toString prints both code and name for logging.
 */
package app.part.step.model.bean;

/**
 * 上传今日步数
 */
public class WalkSendFromSerData {

    private long userId;
    private String phoneNumber;
    private int overCount;
    private int sportDist;

    public WalkSendFromSerData(long userId, String phoneNumber, int overCount, int sportDist) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.overCount = overCount;
        this.sportDist = sportDist;
    }

    public class WalkSendFromSerResponse {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "WalkSendFromSerResponse{code=" + code + ", name=" + name + "}";
        }
    }
}
