/*
 * Submits a ticket order: the ticket id, venue id, user id and count go in through the
 * constructor, and SubmitOrderResponse returns one DataBean holding just the id.
 */
package app.part.venue.model.ApiService;

public class SubmitOrderBean {
    private long ticketId;
    private long venuesId;
    private long userId;
    /**
     * A boxed Integer, so the constructor accepts a null count, unlike the three long ids.
     */
    private Integer count;

    public SubmitOrderBean(long ticketId, long venuesId, long userId, Integer count) {
        this.ticketId = ticketId;
        this.venuesId = venuesId;
        this.userId = userId;
        this.count = count;
    }

    public class SubmitOrderResponse {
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
            /** 订单id */
            private long id;

            public long getId() {
                return id;
            }
        }
    }
}
