/*
 * Carries one sign-in request, fixed at construction with no getters or setters, and describes the
 * SignResponse that returns a status code, a name and a text data value.
 */
package app.part.competition.model.ApiSerivce;

public class SignBean {
    /**
     * publishId : 1   签到的项目id
     * userId : 1      二维码解析数字
     * signSite : 浙江省杭州市83号
     */
    private long publishId;
    private long userId;
    private String signSite;
    /**
     * Any int passed to the constructor is kept unchanged, and nothing here limits its values.
     */
    private int type;

    public SignBean(long publishId, long userId, String signSite,int type) {
        this.publishId = publishId;
        this.userId = userId;
        this.signSite = signSite;
        this.type = type;
    }

    public class SignResponse{

        /**
         * code : 0
         * name : success
         * data : 2018年2月9日
         */

        private int code;
        private String name;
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
