/*
 * Requests one page of a user's orders and describes the reply: a list of orders, each with its
 * id, a module id, a ticket name, an amount and a status code.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class MyOrderBean {
    private int page;
    private long userId;

    /**
     * Takes the page first and then the user id, as MyLaunchBean does.
     */
    public MyOrderBean(int page, long userId) {
        this.page = page;
        this.userId = userId;
    }

    public class MyOrderResponse {
        private int code;
        private String name;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public class DataBean {
            /** 订单id */
            private long id;
            private long moduleId;
            /** 门票名称 */
            private String name;
            /**
             * Held as a double, so amounts are binary floating values, not exact cents.
             */
            private double amount;
            /** 0 未支付, 1 已支付, 2 已完成, 3 退款中, 4 已退款 */
            private int status;

            public long getId() {
                return id;
            }

            public long getModuleId() {
                return moduleId;
            }

            public String getName() {
                return name;
            }

            public double getAmount() {
                return amount;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
