/*
 * Sends a user id to fetch a company's information and describes the reply: a code, a name and a
 * data object of details. The details cover two phone fields, the company name, nature, email,
 * address and image, the tax number, the bank name and account, and an integer named storeTegral.
 */
package app.part.myInfo.model.ApiService;

public class CompanyInfoBean {
    private long userId;

    public CompanyInfoBean(long userId) {
        this.userId = userId;
    }

    public class CompanyInfoResponse {
        private int code;
        private String name;
        /**
         * Has no default, so it stays null unless the reply sets it, and callers must check it
         * before reading details.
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
            /**
             * phoneNumber and phone are separate fields, and nothing in this class ties them
             * together.
             */
            private String phoneNumber;
            private String corpName;
            private String corpNature;
            private String corpEmail;
            private String corpAddress;
            private String corpImage;
            private String phone;
            private String taxNum;
            private String bankName;
            private String bankNumber;
            private int storeTegral;

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getCorpName() {
                return corpName;
            }

            public String getCorpNature() {
                return corpNature;
            }

            public String getCorpEmail() {
                return corpEmail;
            }

            public String getCorpAddress() {
                return corpAddress;
            }

            public String getCorpImage() {
                return corpImage;
            }

            public String getPhone() {
                return phone;
            }

            public String getTaxNum() {
                return taxNum;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankNumber() {
                return bankNumber;
            }

            public int getStoreTegral() {
                return storeTegral;
            }
        }
    }
}
