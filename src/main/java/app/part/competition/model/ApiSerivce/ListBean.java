/*
 * Holds a paged list request and the shape of its reply. A ListBean carries a page number and a
 * game type id, both set by the constructor and changeable through setters. ListResponse wraps a
 * status code, a status name and a list of DataBean items, each a flat set of fields with getters
 * and setters. The nested types are non-static inner classes, so creating one with new needs an
 * enclosing instance. None of these classes call each other's methods.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class ListBean {


    /**
     * page : 1
     * gameTypeId : 1
     */

    private int page;
    /**
     * This value is stored as gameTypeId but is read and written only through getPublishType and
     * setPublishType; no accessor uses the gameTypeId name.
     */
    private long gameTypeId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the gameTypeId field, not a separate publishType field; the item-level publishType
     * is a different field in DataBean.
     */
    public long getPublishType() {
        return gameTypeId;
    }

    public void setPublishType(long publishType) {
        this.gameTypeId = publishType;
    }

    /**
     * Both values are required at construction, and there is no no-argument constructor, so a
     * ListBean cannot be created empty.
     */
    public ListBean(int page, long publishType) {
        this.page = page;
        this.gameTypeId = publishType;
    }


    public class ListResponse {


        /**
         * code : 0
         * name : success
         */

        private int code;
        private String name;
        /**
         * Stays null until setData is called or the field is filled from outside, so check for
         * null before iterating it.
         */
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public class DataBean {

            /**
             * Read-only: getBatchId exists but no setter does.
             */
            private long batchId;
            private String corpCity;
            private int numRestrict;
            private String pictureUrl;
            private String publishChief;
            /**
             * Held as a double, so sums carry binary rounding; for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double publishCost;
            /**
             * The date is kept as raw text, and nothing here parses it.
             */
            private String publishDate;
            private long publishId;
            private String publishName;
            /**
             * publishStatus and willNum are raw ints, and nothing here interprets them.
             */
            private int publishStatus;
            private int willNum;
            /**
             * 是否需在线上报名：0-否 1-是
             */
            private int applyCostType;


            /**
             * This is separate from the outer gameTypeId, even though both are exposed as
             * getPublishType; this one belongs to a single list item.
             */
            private long publishType;

            public long getBatchId() {
                return batchId;
            }

            public int getApplyCostType() {
                return applyCostType;
            }

            public void setApplyCostType(int applyCostType) {
                this.applyCostType = applyCostType;
            }

            public void setPublishCost(double publishCost) {
                this.publishCost = publishCost;
            }

            public double getPublishCost() {
                return publishCost;
            }

            public int getWillNum() {
                return willNum;
            }

            public void setWillNum(int willNum) {
                this.willNum = willNum;
            }

            public int getNumRestrict() {
                return numRestrict;
            }

            public void setNumRestrict(int numRestrict) {
                this.numRestrict = numRestrict;
            }

            public long getPublishType() {
                return publishType;
            }

            public void setPublishType(long publishType) {
                this.publishType = publishType;
            }


            public long getPublishId() {
                return publishId;
            }

            public void setPublishId(long publishId) {
                this.publishId = publishId;
            }

            public String getPublishName() {
                return publishName;
            }

            public void setPublishName(String publishName) {
                this.publishName = publishName;
            }

            public String getPublishChief() {
                return publishChief;
            }

            public void setPublishChief(String publishChief) {
                this.publishChief = publishChief;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public String getCorpCity() {
                return corpCity;
            }

            public void setCorpCity(String corpCity) {
                this.corpCity = corpCity;
            }

            public int getPublishStatus() {
                return publishStatus;
            }

            public void setPublishStatus(int publishStatus) {
                this.publishStatus = publishStatus;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }
    }
}
