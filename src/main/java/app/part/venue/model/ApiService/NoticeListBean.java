/*
 * The outer class is itself the list response. Its entries carry only an id, a title and a long
 * creation time, which are a subset of the NoticeDetailBean entry fields.
 */
package app.part.venue.model.ApiService;

import java.util.List;

/** 公告列表的返回数据，请求参数为 NoticeRequestBean */
public class NoticeListBean {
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

    /**
     * Static, so it can be created without a NoticeListBean; page stays 0 until setPage is called.
     */
    public static class NoticeRequestBean {
        private int page;

        public void setPage(int page) {
            this.page = page;
        }
    }

    public class DataBean {
        private long id;
        private String title;
        private long createTime;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
