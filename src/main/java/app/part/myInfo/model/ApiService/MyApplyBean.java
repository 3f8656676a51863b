/*
 * A paged request for a user's applications and the response that lists them. The request's page
 * and userId are public fields with getters and setters, so they can be changed directly or
 * through the accessors before the next page is requested. Each DataBean entry is one application
 * summary. Most of its values, including ids, counts and cost, are Strings, while publishStatus
 * and isPay are ints.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

public class MyApplyBean {
    /**
     * Public, so writes can bypass setPage. Nothing checks the value, so 0 or a negative page is
     * sent as it is.
     */
    public int page;
    public long userId;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public MyApplyBean(int page, long userId) {
        this.page = page;
        this.userId = userId;
    }

    /**
     * Inner class: a new instance needs an enclosing MyApplyBean.
     */
    public class MyApplyResponse {

        private int code;
        private String name;
        /**
         * Null when never set, which is a different case from an empty list; a caller walking
         * through pages has to handle both.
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
             * Values that look numeric are kept as Strings: batchId, willNum, publishId,
             * numRestrict and publishCost. To compare willNum "12" with numRestrict "50", a caller
             * must parse both, and Integer.parseInt throws NumberFormatException on null or on
             * non-digits.
             */
            private String batchId;
            private String corpCity;
            private String pictureUrl;
            private String publishChief;
            private String publishDate;
            private String willNum;
            /**
             * publishStatus and isPay are the only int fields here, and they read 0 if absent.
             */
            private int publishStatus;
            /**
             * A String here but a long in this package's request beans, so building a detail
             * request needs a conversion, as in new
             * GameDetailBean(Long.parseLong(getPublishId())).
             */
            private String publishId;
            private String publishName;
            private String numRestrict;
            private String publishType;
            /**
             * As a String, this can hold a fractional value that GameDetailBean's int publishCost
             * cannot.
             */
            private String publishCost;
            private int isPay;

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            public String getPublishId() {
                return publishId;
            }

            public void setPublishId(String publishId) {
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

            public String getPublishCost() {
                return publishCost;
            }

            public void setPublishCost(String publishCost) {
                this.publishCost = publishCost;
            }

            public String getPublishType() {
                return publishType;
            }

            public void setPublishType(String publishType) {
                this.publishType = publishType;
            }

            public String getNumRestrict() {
                return numRestrict;
            }

            public void setNumRestrict(String numRestrict) {
                this.numRestrict = numRestrict;
            }

            public String getWillNum() {
                return willNum;
            }

            public void setWillNum(String willNum) {
                this.willNum = willNum;
            }

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }
        }
    }
}
