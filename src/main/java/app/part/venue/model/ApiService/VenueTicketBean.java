/*
 * Pages through the tickets of one venue. The request is filled by two setters, and
 * VenueTicketResponse returns ticket entries with prices, sales and a title image.
 */
package app.part.venue.model.ApiService;

import java.util.List;

/**
 * If neither setter is called, both fields stay 0, so the request holds venue id 0 and page 0.
 */
public class VenueTicketBean {
    private long venuesId;
    private int currentPage;

    public void setVenuesId(long venuesId) {
        this.venuesId = venuesId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public class VenueTicketResponse {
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

        /**
         * Has the same seven fields as VenueDetailBean's WySportTicketsBean but is a separate
         * class, so a list of one cannot be assigned to a list of the other.
         */
        public class DataBean {
            private long id;
            private long venuesId;
            private String name;
            private double price;
            private double originalPrice;
            private int sales;
            private String titleImg;

            public long getId() {
                return id;
            }

            public long getVenuesId() {
                return venuesId;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public int getSales() {
                return sales;
            }

            public String getTitleImg() {
                return titleImg;
            }
        }
    }
}
