/*
 * Login request with an account and a password, plus the reply type: a status code, a message name
 * and a DataBean with the signed-in user's profile. DataBean carries both personal fields (real
 * name, id number, identity status) and company fields (corp name, phone, address, nature, check
 * status), and userType tells which set applies.
 */
package app.part.register.modle.ApiSerivce;

/**
 * 登录（phoneNumber 为个人手机号或企业用户名）
 */
public class LoginBean {

    private String phoneNumber;
    private String userPassword;

    public LoginBean(String phoneNumber, String userPassword) {
        this.phoneNumber = phoneNumber;
        this.userPassword = userPassword;
    }

    /**
     * Nested reply type; its fields are reached only through getters.
     */
    public class LoginResponse {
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
            private long userId;
            /** 0 个人 1 企业 */
            private int userType;
            private String phoneNumber;
            private String sessionId;
            private String nickName;
            private String personImage;
            private int storeTegral;
            private String realName;
            private String idNumber;
            private int certificateType;
            /** 实名认证状态 0 未提交 1 审核中 2 未通过 3 通过 */
            private int isIdentity;
            private String email;
            private String corpName;
            /**
             * Company contact phone. For userType 1 the phone-change flow writes the new number to
             * SportsApplication.corpPhone instead of the personal phoneNumber field, so the two
             * numbers are kept apart.
             */
            private String corpPhone;
            private String corpAddress;
            private String corpNature;
            /** 企业认证状态，同 isIdentity */
            private int checkStatus;

            public long getUserId() {
                return userId;
            }

            public int getUserType() {
                return userType;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getSessionId() {
                return sessionId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPersonImage() {
                return personImage;
            }

            public int getStoreTegral() {
                return storeTegral;
            }

            public String getRealName() {
                return realName;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public int getCertificateType() {
                return certificateType;
            }

            public int getIsIdentity() {
                return isIdentity;
            }

            public String getEmail() {
                return email;
            }

            public String getCorpName() {
                return corpName;
            }

            public String getCorpPhone() {
                return corpPhone;
            }

            public String getCorpAddress() {
                return corpAddress;
            }

            public String getCorpNature() {
                return corpNature;
            }

            public int getCheckStatus() {
                return checkStatus;
            }
        }
    }
}
