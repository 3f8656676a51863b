/*
 * Holds the two sides of the match-detail exchange: the outer class carries a girl user ID and a
 * man user ID, and the nested PkDetailResponse is the type that ActivitiesServices.getMatchDetail
 * declares for its reply. The response wraps an int code, a name string and a DataBean. The
 * DataBean holds one Pair with side-by-side figures for the two users, plus a list of CommentList
 * entries. No method here computes anything: each field is read and written only through its own
 * getter and setter, so whatever code fills these objects decides what they contain.
 */
package app.part.activities.services;

import java.util.List;

/**
 * 比赛详情
 */

public class PkDetailBean {
    /**
     * These two IDs are long, the same type used for the matching fields in Pair and CommentList,
     * so values can be copied between them without narrowing.
     */
    private long girlUserId;
    private long manUserId;

    /**
     * 初始化post需要的参数
     * @param girlUserId 女生用户ID
     * @param manUserId 男生用户ID
     */
    public PkDetailBean(long girlUserId, long manUserId) {
        // This is the only constructor, so Java generates no no-argument one, and every
        // PkDetailBean must be built with both IDs given up front; the setters can change them
        // afterwards.
        this.girlUserId = girlUserId;
        this.manUserId = manUserId;
    }

    public long getGirlUserId() {
        return girlUserId;
    }

    public void setGirlUserId(long girlUserId) {
        this.girlUserId = girlUserId;
    }

    public long getManUserId() {
        return manUserId;
    }

    public void setManUserId(long manUserId) {
        this.manUserId = manUserId;
    }

    /**
     * Static nested class, so it can be created without a PkDetailBean instance; it is the reply
     * type named by getMatchDetail.
     */
    public static class PkDetailResponse {
        /**
         * Primitive int with no initializer, so it reads 0 until something sets it; the meaning of
         * each code value is not defined here.
         */
        private int code;
        private String name;
        /**
         * Stays null until setData is called, so getData().getPair() fails on a response whose
         * data was never assigned.
         */
        private DataBean data;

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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Static nested class grouping the comment list and the pairing; it needs no enclosing
         * PkDetailResponse to be created.
         */
        public static class DataBean {
            /**
             * No initializer, so the list is null rather than empty until setCommentList assigns
             * one, and callers looping over getCommentList meet null in that case.
             */
            private List<CommentList> commentList;
            /**
             * A single Pair, not a list: one detail response describes exactly one man-versus-girl
             * pairing.
             */
            private Pair pair;

            public List<CommentList> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<CommentList> commentList) {
                this.commentList = commentList;
            }

            public Pair getPair() {
                return pair;
            }

            public void setPair(Pair pair) {
                this.pair = pair;
            }

            /**
             * Unlike CommentList, Pair is an inner (non-static) class, so every instance is bound
             * to an enclosing DataBean and has to be created through one, for example dataBean.new
             * Pair().
             */
            public class Pair {
                /**
                 * Both vote counts are int and default to 0, so a pairing with no votes reads as 0
                 * to 0 rather than as missing.
                 */
                private int girlPkVoteNumber;//女生VS投票数
                private int manPkVoteNumber;//男生VS投票数
                /**
                 * Colours are kept as plain strings; nothing here checks their format.
                 */
                private String manHeadColor;//男生人物颜色
                private String girlHeadColor;//女生人物颜色
                /**
                 * Same long IDs as PkDetailBean's own fields, so a reply can be matched to the
                 * girl and man IDs it was built for.
                 */
                private long manUserId;//男生用户ID
                private long girlUserId;//女生用户ID
                /**
                 * Held as int, so these distances are whole numbers only; any fraction cannot be
                 * stored in this field.
                 */
                private int manRunLength;//男生跑步公里数
                private int girlRunLength;//女生跑步公里数
                /**
                 * Sex is an int code whose values are not interpreted anywhere in this class;
                 * numeric fields such as these default to 0 when never set.
                 */
                private int manSex;//男生的性别
                private int girlSex;//女生的性别
                private int manStepNumber;//男生的步数
                private int girlStepNumber;//女生的步数
                private int manHeight;//男生的身高
                private int girlHeight;//女生的身高
                private int manHeartRate;//男生心率
                private int girlHeartRate;//女生心率
                /**
                 * Location and name strings default to null, not empty, when unset.
                 */
                private String manLocation;//男生的地区
                private String girlLocation;//女生的地区
                private String manName;//男生用户名
                private String girlName;//女生用户名
                private int manWeight;//体重
                private int girlWeight;//体重

                /**
                 * All 22 fields of Pair have a matching getter and setter pair, but the pairs are
                 * not in field order, so look a field up by name rather than by position.
                 */
                public int getGirlPkVoteNumber() {
                    return girlPkVoteNumber;
                }

                public void setGirlPkVoteNumber(int girlPkVoteNumber) {
                    this.girlPkVoteNumber = girlPkVoteNumber;
                }

                public int getManPkVoteNumber() {
                    return manPkVoteNumber;
                }

                public void setManPkVoteNumber(int manPkVoteNumber) {
                    this.manPkVoteNumber = manPkVoteNumber;
                }

                public int getGirlWeight() {
                    return girlWeight;
                }

                public void setGirlWeight(int girlWeight) {
                    this.girlWeight = girlWeight;
                }

                public String getManHeadColor() {
                    return manHeadColor;
                }

                public void setManHeadColor(String manHeadColor) {
                    this.manHeadColor = manHeadColor;
                }

                public String getGirlHeadColor() {
                    return girlHeadColor;
                }

                public void setGirlHeadColor(String girlHeadColor) {
                    this.girlHeadColor = girlHeadColor;
                }

                public int getManWeight() {
                    return manWeight;
                }

                public void setManWeight(int manWeight) {
                    this.manWeight = manWeight;
                }

                public int getGirlHeight() {
                    return girlHeight;
                }

                public void setGirlHeight(int girlHeight) {
                    this.girlHeight = girlHeight;
                }

                public String getManName() {
                    return manName;
                }

                public void setManName(String manName) {
                    this.manName = manName;
                }
                public String getGirlName() {
                    return girlName;
                }

                public void setGirlName(String girlName) {
                    this.girlName = girlName;
                }


                public int getManRunLength() {
                    return manRunLength;
                }

                public void setManRunLength(int manRunLength) {
                    this.manRunLength = manRunLength;
                }

                public int getGirlRunLength() {
                    return girlRunLength;
                }

                public void setGirlRunLength(int girlRunLength) {
                    this.girlRunLength = girlRunLength;
                }

                public int getManStepNumber() {
                    return manStepNumber;
                }

                public void setManStepNumber(int manStepNumber) {
                    this.manStepNumber = manStepNumber;
                }

                public int getGirlStepNumber() {
                    return girlStepNumber;
                }

                public void setGirlStepNumber(int girlStepNumber) {
                    this.girlStepNumber = girlStepNumber;
                }

                public int getManHeartRate() {
                    return manHeartRate;
                }

                public void setManHeartRate(int manHeartRate) {
                    this.manHeartRate = manHeartRate;
                }

                public int getGirlHeartRate() {
                    return girlHeartRate;
                }

                public void setGirlHeartRate(int girlHeartRate) {
                    this.girlHeartRate = girlHeartRate;
                }

                public long getManUserId() {
                    return manUserId;
                }

                public void setManUserId(long manUserId) {
                    this.manUserId = manUserId;
                }

                public long getGirlUserId() {
                    return girlUserId;
                }

                public void setGirlUserId(long girlUserId) {
                    this.girlUserId = girlUserId;
                }

                public String getManLocation() {
                    return manLocation;
                }

                public void setManLocation(String manLocation) {
                    this.manLocation = manLocation;
                }

                public String getGirlLocation() {
                    return girlLocation;
                }

                public void setGirlLocation(String girlLocation) {
                    this.girlLocation = girlLocation;
                }

                public int getManSex() {
                    return manSex;
                }

                public void setManSex(int manSex) {
                    this.manSex = manSex;
                }

                public int getGirlSex() {
                    return girlSex;
                }

                public void setGirlSex(int girlSex) {
                    this.girlSex = girlSex;
                }

                public int getManHeight() {
                    return manHeight;
                }

                public void setManHeight(int manHeight) {
                    this.manHeight = manHeight;
                }
            }

            /**
             * Static nested class, so list entries can be created on their own; one instance is
             * one comment on the pairing.
             */
            public static class CommentList {
                /**
                 * Repeats the pairing's two user IDs on each comment, so an entry still identifies
                 * its pairing when read apart from the Pair.
                 */
                private long manUserId;//男生的用户ID
                private long girlUserId;//女生的用户ID
                /**
                 * Separate from the two pairing IDs above; it is a third long ID stored with the
                 * comment's nickname and portrait.
                 */
                private long userId;//用户ID
                private String remark;//内容
                /**
                 * A long with no unit or time zone stated in this class; it is returned exactly as
                 * it was set.
                 */
                private long createTime;//时间
                /**
                 * Nickname and portrait are null until set, so display code gets null for any
                 * entry whose values were never filled.
                 */
                private String nickName;//昵称
                private String headPortrait;//头像

                public long getManUserId() {
                    return manUserId;
                }

                public void setManUserId(long manUserId) {
                    this.manUserId = manUserId;
                }

                public long getGirlUserId() {
                    return girlUserId;
                }

                public void setGirlUserId(long girlUserId) {
                    this.girlUserId = girlUserId;
                }

                public long getUserId() {
                    return userId;
                }

                public void setUserId(long userId) {
                    this.userId = userId;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public void setHeadPortrait(String headPortrait) {
                    this.headPortrait = headPortrait;
                }
            }
        }
    }
}
