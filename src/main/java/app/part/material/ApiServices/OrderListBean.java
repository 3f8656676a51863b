/*
 * Holds a user id and a page number. OrderListResponse is the reply type of both
 * MaterialServices.unfinishOrderList and finishedOrderList: a page of orders, each with an id,
 * region, address and handling time.
 */
package app.part.material.ApiServices;

import java.util.List;

/**
 * 维修订单列表（未结算 / 已完结），分页
 */
public class OrderListBean {
    private long userId;
    private int page;

    public OrderListBean(long userId, int page) {
        this.userId = userId;
        this.page = page;
    }

    public class OrderListResponse {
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

        /**
         * Rows carry no status, so OrderAdapter picks the label from its from argument and formats
         * disposeTime as yyyy-MM-dd HH:mm.
         */
        public class Databean {
            private long id;
            private String region;
            private String address;
            private long disposeTime;

            public long getId() {
                return id;
            }

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }

            public long getDisposeTime() {
                return disposeTime;
            }
        }
    }
}
