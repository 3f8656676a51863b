/*
 * Reply to the version check: a status code, a name and a DataBean that holds the version number
 * and description. Every field is read through getters only.
 */
package app.part.competition.model.ApiSerivce;

/**
 * 版本检查：请求为空对象，返回体也是本类
 */
public class UpdateVersionBean {

    private int code;
    private String name;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public DataBean getData() {
        return data;
    }

    public class DataBean {

        /**
         * Kept as a string, so any comparison with the installed version is up to the caller.
         */
        private String versionNum;
        private String descInfo;

        public String getVersionNum() {
            return versionNum;
        }

        public String getDescInfo() {
            return descInfo;
        }
    }
}
