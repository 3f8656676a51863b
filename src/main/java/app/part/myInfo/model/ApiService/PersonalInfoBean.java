/*
 * Pairs a profile request for a single user id with the shape of the reply. The reply is a
 * code-and-name wrapper around a DataBean of profile values: nickname, image, sex, age, weight,
 * height, location, email, storeTegral and an association flag. The response side has only
 * getters, so it holds whatever the reply supplied.
 */
package app.part.myInfo.model.ApiService;

public class PersonalInfoBean {
    private long userId;

    /**
     * The user id is fixed at construction, and nothing in this class reads it back.
     */
    public PersonalInfoBean(long userId) {
        this.userId = userId;
    }

    public class PersonalInfoResponse {
        private int code;
        private String name;
        /**
         * The field stays null unless the reply carries a data object, so check it before calling
         * the profile getters.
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
            private String nickName;
            private String personImage;
            /** 1 男, 0 女 */
            private int personSex;
            /**
             * Age, weight and height are whole-number ints. A missing value therefore reads as 0,
             * not null.
             */
            private int personAge;
            private int personWeight;
            private int personHeight;
            private String location;
            private String personEmail;
            /**
             * storeTegral is an int total, returned as is by getStoreTegral.
             */
            private int storeTegral;
            /** 1 协会会员 */
            private int isAssociation;

            public String getNickName() {
                return nickName;
            }

            public String getPersonImage() {
                return personImage;
            }

            public int getPersonSex() {
                return personSex;
            }

            public int getPersonAge() {
                return personAge;
            }

            public int getPersonWeight() {
                return personWeight;
            }

            public int getPersonHeight() {
                return personHeight;
            }

            public String getLocation() {
                return location;
            }

            public String getPersonEmail() {
                return personEmail;
            }

            public int getStoreTegral() {
                return storeTegral;
            }

            public int getIsAssociation() {
                return isAssociation;
            }
        }
    }
}
