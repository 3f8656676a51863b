/*
 * Carries a voucher id. UncheckedOrderDetailResponse is the reply of
 * MaterialServices.uncheckedOrderDetail: a comma-separated voucher photo string and a list of
 * detail lines, each with a name, price and count.
 */
package app.part.material.ApiServices;

import java.util.List;

/**
 * 待核对订单详情：凭证照片与明细
 */
public class UncheckedOrderDetailBean {
    /**
     * Takes the id of an UncheckedOrderListBean row, which that class marks as the voucher id.
     */
    private long voucherId;

    public UncheckedOrderDetailBean(long voucherId) {
        this.voucherId = voucherId;
    }

    public class UncheckedOrderDetailResponse {
        private int code;
        private String name;
        private Databean data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public Databean getData() {
            return data;
        }

        public class Databean {
            /** 凭证照片，逗号分隔 */
            private String voucherImg;
            private List<Detail> details;

            public String getVoucherImg() {
                return voucherImg;
            }

            /**
             * Returns the list as it is held, which is null if it was never filled.
             */
            public List<Detail> getDetails() {
                return details;
            }

            public class Detail {
                private String name;
                /**
                 * Each line has a double price and an int count, and the class keeps no total.
                 */
                private double price;
                private int count;

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public int getCount() {
                    return count;
                }
            }
        }
    }
}
