/*
 * Sends edits to a company's details: the user id with the name, email, nature, registration phone
 * and address, each set by its own setter. The reply returns a code, a name and a string in data.
 */
package app.part.myInfo.model.ApiService;

public class CompanyInfoSetBean {
    private long userId;
    private String corpName;
    private String corpEmail;
    private String corpNature;
    private String registerPhone;
    private String corpAddress;

    /**
     * Any field left unset stays null, or zero for the user id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpEmail(String corpEmail) {
        this.corpEmail = corpEmail;
    }

    public void setCorpNature(String corpNature) {
        this.corpNature = corpNature;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public void setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
    }

    public class CompanyInfoSetResponse {
        private int code;
        private String name;
        /** 头像地址 */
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
