/*
 * Request and reply for listing a competition's item types. Both nested classes are static, so
 * they can be built without an outer instance. DataBean is Serializable, so its entries can be put
 * in Intent extras.
 */
package app.part.competition.model.ApiSerivce;

import java.io.Serializable;
import java.util.List;

public class FindItemBean {

    private long publishId;

    public FindItemBean(long publishId) {
        this.publishId = publishId;
    }

    public static class FindItemResponse {

        /**
         * code : 1 按项目报名，2 自定义报名
         */
        private int code;
        private String name;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String itemType;

            public String getItemType() {
                return itemType;
            }
        }
    }
}
