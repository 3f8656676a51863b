/*
 * Requests one page of personal sign-in entries for a publish id and describes the reply, a list
 * of Databean entries holding a name, an id number, a phone and a sex. Both request values are
 * fixed by the constructor and have no getters.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class SignListPersonalBean {

    /**
     * publishId : 1
     * nowPage : 1
     */

    private long publishId;
    /**
     * nowPage is passed through unchanged; this class does not check that it is positive.
     */
    private int nowPage;

    public SignListPersonalBean(long publishId, int nowPage) {
        this.publishId = publishId;
        this.nowPage = nowPage;
    }

    public class SignListPersonalResponse {

        /**
         * code : 0
         * name : success
         */

        private int code;
        private String name;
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
            private String idNumber;
            private String memberPhone;
            /**
             * memberSex is a raw int, and nothing here maps it to a label.
             */
            private int memberSex;

            public String getApplyName() {
                return applyName;
            }

            public int getMemberSex() {
                return memberSex;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getMemberPhone() {
                return memberPhone;
            }
        }
    }
}
