/*
 * Model for the pk detail call. The outer class holds the pkId, userId and userType trio that the
 * sample shows as the request. DuelDetailResponse is the type that DiscoverService.getDuelDetail
 * returns: code and name plus a DataBean describing one match and the users who joined it. Gson
 * maps JSON keys to field names by reflection, so a renamed field quietly stops being filled. Only
 * @SerializedName keeps the key fixed, as JoinPkUserListBean does for userId.
 */
package app.part.venue.model.ApiService;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DuelDetailBean {

    /**
     * userId : 7
     * pkId : 203
     * userType : 2
     */

    private long pkId;
    private long userId;
    /** 用户状态（1:用户；2：app用户）*/
    private int userType;

    /**
     * The only constructor sets all three fields. It is also the only way to store a pkId or
     * userId wider than int, since the setters below take int.
     */
    public DuelDetailBean(long pkId, long userId, int userType) {
        this.pkId = pkId;
        this.userId = userId;
        this.userType = userType;
    }

    public long getPkId() {
        return pkId;
    }

    /**
     * Takes an int and widens it to long: 203 becomes 203L, but an id above 2147483647 cannot pass
     * through here.
     */
    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Same int-to-long widening as setPkId.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the raw int; nothing here rejects values other than the documented 1 and 2.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Reply wrapper matching the sample, with code and name beside the data object. It is a
     * non-static inner class, so creating one in code requires an outer DuelDetailBean instance.
     */
    public class DuelDetailResponse {

        /**
         * data : {"pkType":"比赛类型","pkName":"测试","isCustom":0,"id":203,"createTime":1510124677000,"updateTime":1510126036000,"userId":56,"address":"比赛地址","pkTime":1510124655000,"pkScaleBefore":1500,"pkScaleAfter":1500,"inviteNumber":4,"duration":"5","cost":"收费标准","paymentMode":"付款方式","status":1,"joinNum":0,"isComment":1,"publishImage":"","joinImage":"","isJoin":1,"isReport":1,"isShowAppeal":1,"isHideAbolish":0,"joinPkUserList":[]}
         * code : 1
         * name : 单个pk信息
         */

        private DataBean data;
        /**
         * Kept as an int; this class gives no meaning to the sample value 1.
         */
        private int code;
        private String name;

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

        /**
         * Returns null when the reply has no data key, because Gson leaves missing fields unset.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Details of one match. createTime, updateTime and pkTime are long because sample values
         * such as 1510124677000 exceed the int maximum of 2147483647.
         */
        public class DataBean {
            /**
             * pkType : 比赛类型
             * pkName : 测试
             * isCustom : 0
             * id : 203
             * createTime : 1510124677000
             * updateTime : 1510126036000
             * userId : 56
             * address : 比赛地址
             * pkTime : 1510124655000
             * pkScaleBefore : 1500
             * pkScaleAfter : 1500
             * inviteNumber : 4
             * duration : 5
             * cost : 收费标准
             * paymentMode : 付款方式
             * status : 1
             * joinNum : 0
             * isComment : 1
             * publishImage :
             * joinImage :
             * isJoin : 1
             * isReport : 1
             * isShowAppeal : 1
             * isHideAbolish : 0
             * joinPkUserList : []
             */

            private String pkType;
            private String pkName;
            private int isCustom;
            /** 比赛id*/
            private long id;
            private long createTime;
            private long updateTime;
            /** 发布比赛用户id*/
            private long userId;
            /** 比赛地点*/
            private String address;
            /** 比赛时间*/
            private long pkTime;
            private int pkScaleBefore;
            private int pkScaleAfter;
            /** 邀请人数*/
            private int inviteNumber;
            /**
             * The sample sends duration quoted ("5"), so it stays a String; parse it before doing
             * arithmetic.
             */
            private String duration;
            /**
             * Typed Object so any JSON shape is accepted. With Gson, a JSON string arrives as a
             * String, a number as a Double and an object as a map, so check the type before
             * casting.
             */
            private Object cost;
            private String paymentMode;
            /** 比赛状态（1：未开始；2：进行中；3：已结束；4：已取消）*/
            private int status;
            /** 报名人数*/
            private int joinNum;
            /** 是否已经发起评论（0：没有，1已经评论）*/
            private int isComment;
            /**
             * The sample sends empty strings for publishImage and joinImage, so an empty value,
             * not only null, can mean there is no image.
             */
            private String publishImage;
            private String joinImage;
            /** 用户名*/
            private String userName;
            /** 是否可以报名（0：不能 ， 1：可以）*/
            private int isJoin;
            /** 是否可以举报（0：不能 ， 1：可以）*/
            private int isReport;
            /** 是否可以申诉（0：不能 ， 1：可以）*/
            private int isShowAppeal;
            /** 是否可以取消挑战（0：隐藏， 1：显示）*/
            private int isHideAbolish;
            /**
             * An empty array gives an empty list, as in the sample; a missing key leaves the field
             * null.
             */
            private List<JoinPkUserListBean> joinPkUserList;
            /** 申请状态，1:审核申请，2:拒绝申请，3：申请成功*/
            private int joinStatus;

            /**
             * Prints only isReport and isShowAppeal, so logs of this object show no other fields.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "isReport=" + isReport +
                        ", isShowAppeal=" + isShowAppeal +
                        '}';
            }

            /**
             * joinStatus, joinTime and userName do not appear in the sample payload, so expect 0
             * or null when the server leaves them out.
             */
            public int getJoinStatus() {
                return joinStatus;
            }

            public void setJoinStatus(int joinStatus) {
                this.joinStatus = joinStatus;
            }

            /**
             * Declared between methods; Gson maps by name, so its position does not matter.
             */
            private long joinTime;

            public long getJoinTime() {
                return joinTime;
            }

            public void setJoinTime(long joinTime) {
                this.joinTime = joinTime;
            }

            public String getPkType() {
                return pkType;
            }

            public void setPkType(String pkType) {
                this.pkType = pkType;
            }

            public String getPkName() {
                return pkName;
            }

            public void setPkName(String pkName) {
                this.pkName = pkName;
            }

            public int getIsCustom() {
                return isCustom;
            }

            public void setIsCustom(int isCustom) {
                this.isCustom = isCustom;
            }

            /**
             * In the sample this id (203) equals the pkId sent in the request.
             */
            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * This is the publisher's id, 56 in the sample, which differs from the request's
             * userId of 7.
             */
            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public long getPkTime() {
                return pkTime;
            }

            public void setPkTime(long pkTime) {
                this.pkTime = pkTime;
            }

            public int getPkScaleBefore() {
                return pkScaleBefore;
            }

            public void setPkScaleBefore(int pkScaleBefore) {
                this.pkScaleBefore = pkScaleBefore;
            }

            public int getPkScaleAfter() {
                return pkScaleAfter;
            }

            public void setPkScaleAfter(int pkScaleAfter) {
                this.pkScaleAfter = pkScaleAfter;
            }

            public int getInviteNumber() {
                return inviteNumber;
            }

            public void setInviteNumber(int inviteNumber) {
                this.inviteNumber = inviteNumber;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            /**
             * Returns the raw Object; see the field for the runtime types it may hold.
             */
            public Object getCost() {
                return cost;
            }

            public void setCost(Object cost) {
                this.cost = cost;
            }

            public String getPaymentMode() {
                return paymentMode;
            }

            public void setPaymentMode(String paymentMode) {
                this.paymentMode = paymentMode;
            }

            /**
             * Status is a plain int; nothing here limits it to the four values listed on the
             * field.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public int getIsComment() {
                return isComment;
            }

            public void setIsComment(int isComment) {
                this.isComment = isComment;
            }

            public String getPublishImage() {
                return publishImage;
            }

            public void setPublishImage(String publishImage) {
                this.publishImage = publishImage;
            }

            public String getJoinImage() {
                return joinImage;
            }

            public void setJoinImage(String joinImage) {
                this.joinImage = joinImage;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * The flags isJoin, isReport, isShowAppeal and isHideAbolish are ints. Their field
             * comments document only 0 and 1, so compare against those values rather than treating
             * them as booleans.
             */
            public int getIsJoin() {
                return isJoin;
            }

            public void setIsJoin(int isJoin) {
                this.isJoin = isJoin;
            }

            public int getIsReport() {
                return isReport;
            }

            public void setIsReport(int isReport) {
                this.isReport = isReport;
            }

            public int getIsShowAppeal() {
                return isShowAppeal;
            }

            public void setIsShowAppeal(int isShowAppeal) {
                this.isShowAppeal = isShowAppeal;
            }

            public int getIsHideAbolish() {
                return isHideAbolish;
            }

            public void setIsHideAbolish(int isHideAbolish) {
                this.isHideAbolish = isHideAbolish;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it show up in this
             * bean.
             */
            public List<JoinPkUserListBean> getJoinPkUserList() {
                return joinPkUserList;
            }

            public void setJoinPkUserList(List<JoinPkUserListBean> joinPkUserList) {
                this.joinPkUserList = joinPkUserList;
            }
            public class JoinPkUserListBean {
                /**
                 * userId : 57
                 */
                /** 报名选手 id*/
                @SerializedName("userId")
                private long userIdX;
                /**
                 * nickName and personImage map by field name, unlike userIdX.
                 */
                private String nickName;
                private String personImage;

                public long getUserIdX() {
                    return userIdX;
                }

                public void setUserIdX(long userIdX) {
                    this.userIdX = userIdX;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getPersonImage() {
                    return personImage;
                }

                public void setPersonImage(String personImage) {
                    this.personImage = personImage;
                }
            }
        }
    }

}
