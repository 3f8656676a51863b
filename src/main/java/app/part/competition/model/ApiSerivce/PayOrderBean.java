/*
 * Holds one order number, which Gson reads and writes under the JSON key order_no.
 */
package app.part.competition.model.ApiSerivce;

public class PayOrderBean {

    @com.google.gson.annotations.SerializedName("order_no") private String orderNo;

    public String getOrder_no() {
        return orderNo;
    }

    public void setOrder_no(String order_no) {
        this.orderNo = order_no;
    }

}
