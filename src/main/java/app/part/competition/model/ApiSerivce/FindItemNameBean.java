/*
 * Request and reply listing the item names under one item type of a competition; the reply's data
 * is a list whose entries carry only itemName.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class FindItemNameBean {

    private long publishId;
    /**
     * A String, like the itemType in the reply entries of FindItemBean.
     */
    private String itemType;

    public FindItemNameBean(long publishId, String itemType) {
        this.publishId = publishId;
        this.itemType = itemType;
    }

    public class FindItemNameResponse {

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

        public class DataBean {

            private String itemName;

            public String getItemName() {
                return itemName;
            }
        }
    }
}
