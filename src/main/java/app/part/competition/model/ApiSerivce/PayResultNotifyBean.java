/*
 * Report of a payment result: the code, order number, publish id and user id are set through
 * setters. PayResultNotifyResponse is the reply shape, with a status code and a name.
 */
package app.part.competition.model.ApiSerivce;

public class PayResultNotifyBean {

    /**
     * code : 1 支付成功 0 支付失败
     */
    private int code;
    /**
     * Ties the report to an order. It is stored as given, with no check for null.
     */
    private String orderNo;
    private String publishId;
    private String userId;

    public void setCode(int code) {
        this.code = code;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public class PayResultNotifyResponse {

        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
