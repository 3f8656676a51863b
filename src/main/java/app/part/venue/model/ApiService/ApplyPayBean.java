/*
 * Response shape for a payment request: a code and a name, plus data carried as an unparsed
 * string.
 */
package app.part.venue.model.ApiService;

public class ApplyPayBean {

    public class ApplyPayResponse {
        private int code;
        private String name;
        /** Ping++ charge */
        private String data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }
    }
}
