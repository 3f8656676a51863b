/*
 * Request and response for a ticket detail page. The request has only setters, so venuesId and
 * ticketId stay 0 until set. The response's DataBean groups three parts. The first is a list of
 * slideshow entries, each holding an image string and a ticketId. The second is the ticket, with
 * current and original price, a validity window, sales and several text sections. The third is the
 * venue, with name, address, phone and coordinates.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class CommodityBean {
    private long venuesId;
    private long ticketId;

    public long getVenuesId() {
        return venuesId;
    }

    public void setVenuesId(long venuesId) {
        this.venuesId = venuesId;
    }

    public long getTicketId() {
        return ticketId;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public class CommodityResponse {
        private int code;
        private String name;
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
            /**
             * Any of the three parts is null when its key is missing from the reply, so check each
             * one before use.
             */
            private List<WySportTicketSlideshowsBean> wySportTicketSlideshows;
            private WySportTicketBean wySportTicket;
            private WySportVenuesBean wySportVenues;

            public List<WySportTicketSlideshowsBean> getWySportTicketSlideshows() {
                return wySportTicketSlideshows;
            }

            public WySportTicketBean getWySportTicket() {
                return wySportTicket;
            }

            public WySportVenuesBean getWySportVenues() {
                return wySportVenues;
            }

            /**
             * Each slide carries its own ticketId alongside the image string.
             */
            public class WySportTicketSlideshowsBean {
                private String imgUrl;
                private long ticketId;

                public String getImgUrl() {
                    return imgUrl;
                }

                public long getTicketId() {
                    return ticketId;
                }
            }

            public class WySportTicketBean {
                private String name;
                /**
                 * Prices are doubles, so sums carry binary rounding; for example, 0.1 + 0.2 gives
                 * 0.30000000000000004.
                 */
                private double price;
                private double originalPrice;
                /**
                 * The validity bounds are longs; a value in epoch milliseconds renders as
                 * yyyy-MM-dd through TimeUtil.getDateToString.
                 */
                private long validityStartDate;
                private long validityEndDate;
                /** 预约信息 */
                private String reserveInfo;
                /** 几人票 */
                private int number;
                /** 使用人群 */
                private String crowd;
                private String ruleInfo;
                private String serviceInfo;
                private String remark;
                private int sales;

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public long getValidityStartDate() {
                    return validityStartDate;
                }

                public long getValidityEndDate() {
                    return validityEndDate;
                }

                public String getReserveInfo() {
                    return reserveInfo;
                }

                public int getNumber() {
                    return number;
                }

                public String getCrowd() {
                    return crowd;
                }

                public String getRuleInfo() {
                    return ruleInfo;
                }

                public String getServiceInfo() {
                    return serviceInfo;
                }

                public String getRemark() {
                    return remark;
                }

                public int getSales() {
                    return sales;
                }
            }

            public class WySportVenuesBean {
                private String name;
                private String address;
                private String phone;
                /**
                 * Missing coordinates arrive as 0.0, which cannot be told apart from a real point
                 * at latitude and longitude zero.
                 */
                private double lat;
                private double lng;

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }

                public String getPhone() {
                    return phone;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
