/*
 * Payment request for a match. The caller sets the order id, publish id, user id, amount, channel,
 * count and key token through setters. The amount is a string, so any number formatting happens
 * before it is set. PayResponse is the reply, with a code, a name and a data string.
 */
package app.part.competition.model.ApiSerivce;

public class PayBean {

    private String id;
    private String publishId;
    private String userId;
    private String amount;
    private String channel;
    /**
     * A plain int, so it reads 0 if never set, while the string fields stay null.
     */
    private int number;
    private String keyToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    /**
     * Reply to the payment request. No method here assigns its fields; they are only read through
     * getters.
     */
    public class PayResponse {

        /**
         * data : Ping++ 的 charge (json)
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
