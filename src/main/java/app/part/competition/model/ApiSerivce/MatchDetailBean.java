/*
 * Describes a detail request for one published item and the reply it gets back. MatchDetailBean
 * carries a publish id and a user id, set by the constructor and replaceable by setters but with
 * no getters. MatchDetailResponse holds a status code, a name and one DataBean, which in turn
 * holds its own ids, a GameDetailsBean of detail fields and a list of Person entries. All nested
 * types are non-static inner classes, so each needs an enclosing instance when made with new. The
 * response side is read-only except for four flags in GameDetailsBean.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class MatchDetailBean {


    /**
     * publishId : 1
     * userId : 0
     */

    private long publishId;
    /**
     * The request fields have setters but no getters, so nothing in this class reads them back
     * once they are set.
     */
    private long userId;

    /**
     * Both ids are required at construction, and the setters can replace them later.
     */
    public MatchDetailBean(long publishId, long userId) {
        this.publishId = publishId;
        this.userId = userId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Only getters are exposed, and the fields are never assigned in this file, so they stay at 0
     * or null unless filled from outside the class.
     */
    public class MatchDetailResponse {


        /**
         * code : 0
         * name : success
         */

        private int code;
        /**
         * data is a single object here, unlike the list-shaped data in ListBean's reply.
         */
        private DataBean data;
        private String name;

        public DataBean getData() {
            return data;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public class DataBean {

            private GameDetailsBean gameDetails;
            private long publishId;
            private long userId;
            /**
             * Null until filled and stays null when no list is supplied, so check for null before
             * iterating it.
             */
            private List<Person> newestApplyList;

            public long getPublishId() {
                return publishId;
            }

            public long getUserId() {
                return userId;
            }

            public GameDetailsBean getGameDetails() {
                return gameDetails;
            }

            public List<Person> getNewestApplyList() {
                return newestApplyList;
            }

            /**
             * Exposes only a phone and a nation, both read-only.
             */
            public class Person {

                private String memberPhone;
                private String nation;

                public String getMemberPhone() {
                    return memberPhone;
                }

                public String getNation() {
                    return nation;
                }
            }

            /**
             * Mostly read-only: isAppay, isPay, isGet and isSign are the only fields that can be
             * changed through methods.
             */
            public class GameDetailsBean {

                private int applyCostType;
                /**
                 * The apply window is held as two long values; this class neither converts nor
                 * compares them.
                 */
                private long applyEndTime;
                private long applyStartTime;
                /**
                 * batchId is text here, whereas ListBean's list item keeps its batchId as a long,
                 * so moving a value between them needs parsing.
                 */
                private String batchId;
                private String corpCity;
                private String costRange;
                /**
                 * createTime and updateTime are long values with no conversion here.
                 */
                private long createTime;
                private long id;
                private int isAffordStuff;
                /**
                 * The location appears twice, as latAndLng text and as separate lat and lng
                 * doubles, and nothing here keeps the two in step.
                 */
                private String latAndLng;
                private int numRestrict;
                /**
                 * publishCost is a double, while costRange keeps a separate text form; the two are
                 * not reconciled here.
                 */
                private double publishCost;
                /**
                 * The image fields hold plain strings, and nothing here loads or validates them.
                 */
                private String publishDataImage;
                private long publishDateEnd;
                private long publishDateStart;
                private String publishLocation;
                private String publishName;
                private String publishParticipation;
                /**
                 * publishStartTime is text, while publishDateStart and publishDateEnd are long
                 * values, so the two time forms must be read differently.
                 */
                private String publishStartTime;
                private String publishTitleImage;
                private String publishUndertake;
                private String rulesInfo;
                private long updateTime;
                private long userId;
                private int willNum;
                private String publishPhone;
                private String publishLinkman;
                private double lat;
                private double lng;
                /**
                 * signScope, publishNature, publishStatus and checkStatus are raw ints, with no
                 * mapping to meanings in this class.
                 */
                private int signScope;
                private String publishScale;
                private String publishSupport;
                private String publishNaming;
                private String publishChief;
                private int publishNature;
                private int isNeedSign;
                private int publishStatus;
                private int checkStatus;
                /**
                 * version is only read; this class never increments it.
                 */
                private int version;
                private String auditInfo;
                private int isAppay;
                private int isPay;
                private int isGet;
                private int isSign;

                /**
                 * The four flag setters overwrite the value with no range check, so any int is
                 * accepted.
                 */
                public void setIsAppay(int isAppay) {
                    this.isAppay = isAppay;
                }

                public void setIsPay(int isPay) {
                    this.isPay = isPay;
                }

                public void setIsGet(int isGet) {
                    this.isGet = isGet;
                }

                public void setIsSign(int isSign) {
                    this.isSign = isSign;
                }

                public int getSignScope() {
                    return signScope;
                }

                public String getBatchId() {
                    return batchId;
                }

                public String getRulesInfo() {
                    return rulesInfo;
                }

                public long getId() {
                    return id;
                }

                public long getUserId() {
                    return userId;
                }

                public int getVersion() {
                    return version;
                }

                public String getPublishName() {
                    return publishName;
                }

                public String getPublishChief() {
                    return publishChief;
                }

                public String getPublishParticipation() {
                    return publishParticipation;
                }

                public String getPublishUndertake() {
                    return publishUndertake;
                }

                public String getPublishNaming() {
                    return publishNaming;
                }

                public String getPublishSupport() {
                    return publishSupport;
                }

                public String getPublishScale() {
                    return publishScale;
                }

                public String getPublishLinkman() {
                    return publishLinkman;
                }

                public String getPublishPhone() {
                    return publishPhone;
                }

                public long getPublishDateStart() {
                    return publishDateStart;
                }

                public long getPublishDateEnd() {
                    return publishDateEnd;
                }

                public String getPublishStartTime() {
                    return publishStartTime;
                }

                public double getPublishCost() {
                    return publishCost;
                }

                public String getCorpCity() {
                    return corpCity;
                }

                public String getPublishLocation() {
                    return publishLocation;
                }

                public int getPublishNature() {
                    return publishNature;
                }

                public int getNumRestrict() {
                    return numRestrict;
                }

                public int getPublishStatus() {
                    return publishStatus;
                }

                public int getCheckStatus() {
                    return checkStatus;
                }

                public String getPublishTitleImage() {
                    return publishTitleImage;
                }


                public String getPublishDataImage() {
                    return publishDataImage;
                }


                public long getCreateTime() {
                    return createTime;
                }


                public long getUpdateTime() {
                    return updateTime;
                }


                public int getWillNum() {
                    return willNum;
                }

                public String getAuditInfo() {
                    return auditInfo;
                }

                public long getApplyStartTime() {
                    return applyStartTime;
                }

                public long getApplyEndTime() {
                    return applyEndTime;
                }


                public int getApplyCostType() {
                    return applyCostType;
                }


                public String getCostRange() {
                    return costRange;
                }

                public int getIsAppay() {
                    return isAppay;
                }

                public int getIsPay() {
                    return isPay;
                }

                public int getIsGet() {
                    return isGet;
                }

                public int getIsSign() {
                    return isSign;
                }

                public int getIsNeedSign() {
                    return isNeedSign;
                }

                public int getIsAffordStuff() {
                    return isAffordStuff;
                }


                public String getLatAndLng() {
                    return latAndLng;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

            }
        }
    }
}
