/*
 * Requests per-group sign-in data for one publish id and describes the reply. Its data is a list
 * of Databean entries, each holding a group name, a count and a phone. The id is fixed by the
 * constructor, and the response offers getters only.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class SignListCompanyBean {

    /**
     * publishId : 1
     */

    private long publishId;

    public SignListCompanyBean(long publishId) {
        this.publishId = publishId;
    }

    public class SignListCompanyRespsonse {

        /**
         * code : 0
         * data : [{"count":100,"groupName":"华中科技大学","memberPhone":"666666"}]
         * name : success
         */

        private int code;
        private String name;
        /**
         * Stays null when the reply has no data list, so an empty list and a missing one are
         * different cases for callers.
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
            /**
             * count : 100
             * groupName : 华中科技大学
             * memberPhone : 666666
             */

            private int count;
            private String groupName;
            private String memberPhone;

            public String getGroupName() {
                return groupName;
            }

            public int getCount() {
                return count;
            }

            public String getMemberPhone() {
                return memberPhone;
            }
        }
    }
}
