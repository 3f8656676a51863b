/*
 * Carries a company identity submission: the user id, plus company name, nature, tax number,
 * address, registration phone, bank name and account, email, and the principal's name and phone.
 * Each value is set through its own setter with no checks. The reply holds a code, a name and an
 * integer status in data.
 */
package app.part.myInfo.model.ApiService;

public class CompanyIdentityBean {
    private long userId;
    private String corpName;
    private String corpNature;
    private String taxNum;
    private String corpAddress;
    private String registerPhone;
    private String bankName;
    private String bankNumber;
    private String corpEmail;
    private String principal;
    private String principalPhone;

    /**
     * Any field left unset stays null, or zero for the user id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpNature(String corpNature) {
        this.corpNature = corpNature;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setCorpEmail(String corpEmail) {
        this.corpEmail = corpEmail;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public class CompanyIdentifyResponse {
        private int code;
        private String name;
        /** 认证状态 checkStus */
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
