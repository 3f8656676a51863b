/*
 * Reply shape for the home-screen online count: it has no request fields, and data is the number
 * itself as an int, 0 if the reply omits it.
 */
package app.model.ApiSerivce;

/**
 * 首页在线人数
 * address+"system/onlineNum"
 */
public class OnlineNumberBean {

    public class OnlineNumberResponse {
        /**
         * name : 成功
         * code : 1
         * data : 100
         */

        private int code;
        private String name;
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
