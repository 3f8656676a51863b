/*
 * Describes only the reply for a company's identity state, made up of a code, a name and an
 * integer state in data; no request fields are declared.
 */
package app.part.myInfo.model.ApiService;

public class CompanyIdentityStateBean {

    public class IdentityStateResponse {
        private int code;
        private String name;
        /** 单位认证状态，0 未认证 */
        private int data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getData() {
            return data;
        }
    }
}
