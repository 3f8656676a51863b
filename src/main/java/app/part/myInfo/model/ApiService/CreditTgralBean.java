/*
 * Sends a user id to fetch a credit score, which the reply returns as an int in data alongside a
 * code and a name.
 */
package app.part.myInfo.model.ApiService;

public class CreditTgralBean {
    private long userId;

    public CreditTgralBean(long userId) {
        this.userId = userId;
    }

    public class CreditTgralResponse {
        private int code;
        private String name;
        /** 信誉分 */
        private int data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getData() {
            return data;
        }
    }
}
