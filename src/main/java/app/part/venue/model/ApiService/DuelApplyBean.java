/*
 * Request holding a user id and a pkId, with DuelApplyBeanResponse exposing the returned code and
 * name.
 */
package app.part.venue.model.ApiService;

public class DuelApplyBean {
    private long userId;
    private long pkId;

    public DuelApplyBean(long userId, long pkId) {
        this.userId = userId;
        this.pkId = pkId;
    }

    public class DuelApplyBeanResponse {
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
