/*
 * Request body for a company application, filled in through setters with the competition id, the
 * head count and the member list. The reply's data is an ApplyDataBean for the payment step that
 * follows.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class CompanyApplyBean {

    private long publishId;
    /**
     * Set independently of wyGameMembers; nothing here keeps it equal to the list's size.
     */
    private int participantsNum;
    private List<WyGameMembersBean> wyGameMembers;

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public void setParticipantsNum(int participantsNum) {
        this.participantsNum = participantsNum;
    }

    public void setWyGameMembers(List<WyGameMembersBean> wyGameMembers) {
        this.wyGameMembers = wyGameMembers;
    }

    public class CompanyApplyResponse {

        private int code;
        private String name;
        private ApplyDataBean data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public ApplyDataBean getData() {
            return data;
        }
    }

    /**
     * 单位报名的成员，比个人报名多一个单位名称
     */
    public static class WyGameMembersBean extends PersonalApplyBean.WyGameMembersBean {

        /**
         * Adds the unit name to the inherited personal member fields. The class is static, so it
         * can be created without a CompanyApplyBean instance.
         */
        private String groupName;

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
