/*
 * A request that pairs a publish id with a user id, and a response that lists the applicants for
 * that publish. Each entry carries a name, a phone, an id number, the applied items as one string,
 * the member type as an int code and a cost as a double.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class ApplyMemberListBean {

    private long publishId;
    private long userId;

    public ApplyMemberListBean(long publishId, long userId) {
        this.publishId = publishId;
        this.userId = userId;
    }

    public class ApplyMemberListResponse {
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
            /**
             * A double, so adding amounts such as 0.1 and 0.2 gives 0.30000000000000004; format
             * the value before showing it.
             */
            private double applyCost;
            private String applyName;
            /**
             * A plain int code that reads 0 if it was never set, which cannot be told apart from a
             * real 0.
             */
            private int memberType;
            private String idNumber;
            private String applyPhone;
            private String applyItems;

            public String getApplyItems(){
                return applyItems;
            }
            public String getApplyName(){
                return applyName;
            }
            public int getMemberType(){
                return memberType;
            }
            public String getApplyPhone() {
                return applyPhone;
            }
            public String getIdNumber() {
                return idNumber;
            }
            public double getApplyCost() {
                return applyCost;
            }
        }
    }
}
