/*
 * Mutable payment request for an order, holding an order id, a double amount, a channel string and
 * a keyToken. Each is set through a setter, and unset fields stay 0 or null.
 */
package app.part.venue.model.ApiService;

public class ApplyTicketBean {
    private long orderId;
    private double amount;
    private String channel;
    private String keyToken;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }
}
