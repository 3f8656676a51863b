/*
 * Asks for one page of comments on a venue, selected by venuesId and currentPage. The response
 * lists one DataBean per comment with nickname, createTime as a long, content, an int score and an
 * image string. Each bean names a single page, so fetching more means building a new bean with the
 * next page number.
 */
package app.part.venue.model.ApiService;

import java.util.List;

public class CommentListBean {
    private long venuesId;
    private int currentPage;

    public CommentListBean(long venuesId, int currentPage) {
        this.venuesId = venuesId;
        this.currentPage = currentPage;
    }

    public class CommentListResponse {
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
            private String nickName;
            private long createTime;
            private String content;
            private int score;
            private String imgUrl;

            public String getNickName() {
                return nickName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public int getScore() {
                return score;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
