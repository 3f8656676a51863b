/*
 * A request keyed by publish id, and a response that lists groups, each with a name, a count and a
 * member phone.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class ApplyListDetailCompanyBean {

    private long publishId;

    public ApplyListDetailCompanyBean(long publishId) {
        this.publishId = publishId;
    }

    public class ApplyListDetailCompanyResponse {

        private int code;
        private String name;
        /**
         * Null when never filled, which is a different case from an empty list, so check it before
         * iterating.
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

        /**
         * An inner class of an inner class: an instance needs a response instance, which in turn
         * needs an outer bean.
         */
        public class Databean {

            private String groupName;
            private int count;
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
