/*
 * Collects identity details through setters: a record id, user id, certificate type, phone number,
 * real name and id number. Only the real name and id number can be read back. The nested reply
 * returns a code, a name and an int data value carrying the resulting status.
 */
package app.part.myInfo.model.ApiService;

public class UpdateUserIdentityBean {
    private long id;
    private long userId;
    /**
     * certificateType is a coded int whose values are not defined in this class.
     */
    private int certificateType;
    private String phoneNumber;
    private String realName;
    private String idNumber;

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public class UpdateUserIdentityResponse {
        private int code;
        private String name;
        /** 认证状态 isIdentity */
        private int data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * The value is a primitive int, so an absent value reads as 0 rather than null.
         */
        public int getData() {
            return data;
        }
    }
}
