/*
 * Holds a user id and a page number. UncheckedOrderListResponse is the reply of
 * MaterialServices.uncheckedOrderList: a page of vouchers, each with an id, repair company name
 * and creation time.
 */
package app.part.material.ApiServices;

import java.util.List;

/**
 * 待核对订单列表，分页
 */
public class UncheckedOrderListBean {
    private long userId;
    private int page;

    public UncheckedOrderListBean(long userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public class UncheckedOrderListResponse {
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
            /** 凭证id */
            private long id;
            private String corpName;
            private long createTime;

            /**
             * This id is the value UncheckedOrderDetailBean's constructor takes to fetch that
             * voucher's detail.
             */
            public long getId() {
                return id;
            }

            public String getCorpName() {
                return corpName;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
