/*
 * Request and reply for a paged list of personal applicants to one competition. The request
 * carries the competition id and a page number. The reply's data lists each applicant's name and
 * phone.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class ApplyListPersonalBean {

    private long publishId;
    private int nowPage;

    public ApplyListPersonalBean(long publishId, int nowPage) {
        this.publishId = publishId;
        this.nowPage = nowPage;
    }

    public class ApplyListPersonalResponse {

        private int code;
        private String name;
        /**
         * Left null when the reply carries no list, so check it before looping.
         */
        private List<Databean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<Databean> getData() {
            return data;
        }

        public class Databean {

            private String applyName;
            private String memberPhone;

            public String getApplyName() {
                return applyName;
            }

            public String getMemberPhone() {
                return memberPhone;
            }
        }
    }
}
