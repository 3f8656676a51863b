/*
 * Request and response for the walking home screen. The request names the user by id and phone
 * number. The response's DataBean holds age, sex, height, weight, yesterdayOverCount and myTop.
 * The response's toString embeds DataBean's own toString, so a logged response prints every data
 * field, or "data=null" when the reply had none.
 */
package app.part.step.model.bean;

/**
 * 健步走首页数据（昨日步数、我的排名、个人信息）
 */
public class WalkMainData {

    private long userId;
    private String phoneNumber;

    public WalkMainData(long userId, String phoneNumber) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
    }

    public class WalkMainDataResponse {
        private int code;
        private String name;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        @Override
        public String toString() {
            return "WalkMainDataResponse{code=" + code + ", name=" + name + ", data=" + data + "}";
        }

        public class DataBean {
            /**
             * Every field is an int, so a key missing from the reply leaves 0; for personSex that
             * cannot be told apart from the female value.
             */
            private int personAge;
            /** 1 男 0 女 */
            private int personSex;
            private int personHeight;
            private int personWeight;
            private int yesterdayOverCount;
            private int myTop;

            public int getPersonAge() {
                return personAge;
            }

            public int getPersonSex() {
                return personSex;
            }

            public int getPersonHeight() {
                return personHeight;
            }

            public int getPersonWeight() {
                return personWeight;
            }

            public int getYesterdayOverCount() {
                return yesterdayOverCount;
            }

            public int getMyTop() {
                return myTop;
            }

            @Override
            public String toString() {
                return "DataBean{personAge=" + personAge + ", personSex=" + personSex + ", personHeight=" + personHeight
                        + ", personWeight=" + personWeight + ", yesterdayOverCount=" + yesterdayOverCount + ", myTop=" + myTop + "}";
            }
        }
    }
}
