package app.part.competition.model.ApiSerivce;

public class PayOrderBean {

    private String orderNo;

    public String getOrder_no() {
        return orderNo;
    }

    public void setOrder_no(String order_no) {
        this.orderNo = order_no;
    }

}
