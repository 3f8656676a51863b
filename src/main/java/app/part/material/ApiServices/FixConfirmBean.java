/*
 * Carries the maintenance id to confirm; the inner FixConfirmResponse is the reply type of
 * MaterialServices.fixConfirm and holds a code and a name.
 */
package app.part.material.ApiServices;

/**
 * 管理人员确认维修完成
 */
public class FixConfirmBean {
    private long maintainId;

    public FixConfirmBean(long maintainId) {
        this.maintainId = maintainId;
    }

    public class FixConfirmResponse {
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
