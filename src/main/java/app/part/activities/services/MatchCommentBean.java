/*
 * Request and reply for posting a comment under a matched pair. The request names the commenter,
 * identifies the pair by both user ids and carries the remark text. The reply's data returns one
 * comment with the author's nickname, portrait and creation time.
 */
package app.part.activities.services;

/**
 * 配对详情下的评论
 */
public class MatchCommentBean {

    private long userId;
    /**
     * Together with girlUserId, this identifies the pair; these are the same two id fields that
     * pair entries in MatchListBean carry.
     */
    private long manUserId;
    private long girlUserId;
    private String remark;

    public MatchCommentBean(long userId, long manUserId, long girlUserId, String remark) {
        this.userId = userId;
        this.manUserId = manUserId;
        this.girlUserId = girlUserId;
        this.remark = remark;
    }

    public class MatchCommentResponse {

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

            private String remark;
            private long createTime;
            private String nickName;
            private String headPortrait;

            public String getRemark() {
                return remark;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }
        }
    }
}
