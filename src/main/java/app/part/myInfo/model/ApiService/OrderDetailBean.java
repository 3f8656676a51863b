/*
 * Models one order-detail lookup. The outer object holds the module and order ids that identify
 * the request. The nested OrderDetailResponse tree mirrors the reply: a code and a name at the
 * top, and a DataBean with the order, the venue, the ticket and a list of per-ticket extension
 * records. Gson maps JSON keys onto field names, which is why the extension record needs
 * @SerializedName to read the key status into a field called statusX. Response classes expose only
 * getters, so nothing here changes their values once they are filled.
 */
package app.part.myInfo.model.ApiService;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailBean {
    private long moduleId;
    private long orderId;

    /**
     * Both ids are fixed here and have no getters or setters, so each different lookup needs a new
     * instance.
     */
    public OrderDetailBean(long moduleId, long orderId) {
        this.moduleId = moduleId;
        this.orderId = orderId;
    }

    /**
     * This is a non-static inner class, so each response is tied to an enclosing OrderDetailBean,
     * and each nested bean is tied to the object that contains it.
     */
    public class OrderDetailResponse {
        private int code;
        private String name;
        /**
         * The field stays null unless the reply supplies a data object, so callers must check it
         * before reaching into the order, venue or ticket.
         */
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public DataBean getData() {
            return data;
        }

        public class DataBean {
            /** 1 可以评价 */
            private int status;
            /**
             * This is the order record itself; its own status uses a separate coding from the
             * DataBean status above.
             */
            private WySportOrderBean wySportOrder;
            private WySportVenuesBean wySportVenues;
            private WySportTicketBean wySportTicket;
            /**
             * Holds one entry per element of the reply's array; the field stays null if the array
             * is absent.
             */
            private List<WySportOrderExtsBean> wySportOrderExts;

            public int getStatus() {
                return status;
            }

            public WySportOrderBean getWySportOrder() {
                return wySportOrder;
            }

            public WySportVenuesBean getWySportVenues() {
                return wySportVenues;
            }

            public WySportTicketBean getWySportTicket() {
                return wySportTicket;
            }

            public List<WySportOrderExtsBean> getWySportOrderExts() {
                return wySportOrderExts;
            }

            public class WySportOrderBean {
                private long id;
                private String orderNumber;
                /** 0 未支付, 1 已支付, 2 已完成, 3 退款中, 4 已退款 */
                private int status;
                /**
                 * The amount is a double, so a fractional price survives, while number is a
                 * whole-count int.
                 */
                private double amount;
                private int number;
                private long createTime;

                public long getId() {
                    return id;
                }

                public String getOrderNumber() {
                    return orderNumber;
                }

                public int getStatus() {
                    return status;
                }

                public double getAmount() {
                    return amount;
                }

                public int getNumber() {
                    return number;
                }

                public long getCreateTime() {
                    return createTime;
                }
            }

            public class WySportVenuesBean {
                private long id;
                private String name;
                private String address;
                private String phone;
                private String titleImg;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }

                public String getPhone() {
                    return phone;
                }

                public String getTitleImg() {
                    return titleImg;
                }
            }

            public class WySportTicketBean {
                private long id;
                private String name;
                /**
                 * The validity bounds are held as long values, but the daily use window below is
                 * held as text, so the two need different handling when shown.
                 */
                private long validityStartDate;
                private long validityEndDate;
                private String useStartTime;
                private String useEndTime;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public long getValidityStartDate() {
                    return validityStartDate;
                }

                public long getValidityEndDate() {
                    return validityEndDate;
                }

                public String getUseStartTime() {
                    return useStartTime;
                }

                public String getUseEndTime() {
                    return useEndTime;
                }
            }

            public class WySportOrderExtsBean {
                private String uuid;
                /** 0 未使用, 1 已使用, 2 已过期 */
                @SerializedName("status")
                private int statusX;

                public String getUuid() {
                    return uuid;
                }

                /**
                 * The getter follows the Java field name, not the JSON key, so callers use
                 * getStatusX rather than getStatus.
                 */
                public int getStatusX() {
                    return statusX;
                }
            }
        }
    }
}
