/*
 * Response shape for the information count, with code, a name message and an int count in data.
 */
package app.part.information.model.ApiSerivce;

public class InfoCountBean {

    public class InfoCountResponse {

        private int code;
        private String name;
        private int data;//资讯数量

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
