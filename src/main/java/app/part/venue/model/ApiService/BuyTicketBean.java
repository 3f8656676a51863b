/*
 * Request keyed by a ticket id. The response carries a code and a name at the top level, and a
 * DataBean with the ticket's price and name.
 */
package app.part.venue.model.ApiService;

public class BuyTicketBean {
    private long ticketId;

    public BuyTicketBean(long ticketId) {
        this.ticketId = ticketId;
    }

    public class BuyTicketResponse {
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
            private double price;
            private String name;

            public double getPrice() {
                return price;
            }

            public String getName() {
                return name;
            }
        }
    }
}
