/*
 * Builds a personal apply request and describes its reply. A PersonalApplyBean pairs a publish id
 * with one WyGameMembersBean of applicant details. Callers fill both through setters, since the
 * outer class has only the default constructor. PersonalApplyResponse carries a status code, a
 * name and an ApplyDataBean payload. WyGameMembersBean is a static nested class, so it can be
 * created on its own, while PersonalApplyResponse is an inner class that needs an enclosing
 * PersonalApplyBean.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class PersonalApplyBean {

    /**
     * publishId : 1
     */

    private long publishId;
    /**
     * Null until setWyGameMembers is called; nothing here creates a default instance.
     */
    private WyGameMembersBean wyGameMembers;

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public WyGameMembersBean getWyGameMembers() {
        return wyGameMembers;
    }

    public void setWyGameMembers(WyGameMembersBean wyGameMembers) {
        this.wyGameMembers = wyGameMembers;
    }

    public class PersonalApplyResponse {


        /**
         * code : 0
         * name : success
         */

        private int code;
        private String name;
        private ApplyDataBean data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ApplyDataBean getData() {
            return data;
        }

        public void setData(ApplyDataBean data) {
            this.data = data;
        }


    }

    public static class WyGameMembersBean {

        private double applyCost;//在线转入项目金额
        private String applyName;//报名人姓名
        private int applyType;//报名类型：0-个人 1-队伍 2-用户报名
        private int certificateType;//证书类型：0-机构证书 1-普通证书
        private String idNumber;//身份证号
        private String memberPhone;//参赛人员联系电话
        private int memberSex;//参赛人员性别：1-男 2-女
        private long userId;//用户ID
        private String remark;
        /**
         * Fixed at 0 for every instance: it is final, initialised inline and has no accessor, so
         * no caller can change it.
         */
        private final int status = 0;
        /**
         * The setter accepts any int, and nothing here restricts memberType to a set of values.
         */
        private int memberType;

        /**
         * Every non-final field starts at 0 or null and is filled through the setters.
         */
        public WyGameMembersBean() {

        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getMemberType() {
            return memberType;
        }

        public void setItemIds(List<String> itemIds) {
            this.itemIds = itemIds;
        }

        /**
         * Write-only: setItemIds stores the list reference as given and there is no getter, so
         * later changes to the caller's list show through here.
         */
        private List<String> itemIds;

        public void setMemberType(int memberType) {
             this.memberType = memberType;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public int getApplyType() {
            return applyType;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public int getMemberSex() {
            return memberSex;
        }

        public void setMemberSex(int memberSex) {
            this.memberSex = memberSex;
        }

        public int getCertificateType() {
            return certificateType;
        }

        public void setCertificateType(int certificateType) {
            this.certificateType = certificateType;
        }

        public double getApplyCost() {
            return applyCost;
        }

        /**
         * The value is stored as given; negative or fractional amounts are not rejected.
         */
        public void setApplyCost(double applyCost) {
            this.applyCost = applyCost;
        }

    }
}
