/*
 * Request and response for the detail of one published event. The outer bean holds the publishId
 * sent with the request and, unlike most of its sibling beans, has a getter and a setter, so one
 * instance can be pointed at another id and reused. The response wraps a code, a name and a single
 * DataBean with the event's full record. Every field in that record has a getter and a setter, so
 * a record can also be built or edited locally.
 */
package app.part.myInfo.model.ApiService;

public class GameDetailBean {
    /**
     * The only state of the request; setPublishId lets the same object be pointed at another event
     * before the next call.
     */
    private long publishId;

    public GameDetailBean(long publishId){
        this.publishId = publishId;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    /**
     * Non-static inner class: new needs an enclosing GameDetailBean instance, as in outer.new
     * GameDetailResponse().
     */
    public class GameDetailResponse {

        private int code;
        private String name;
        /**
         * Null until set, so a chained call such as getData().getId() throws NullPointerException
         * on a response that carries no data.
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

        /**
         * Replaces the whole record; nothing from the previous DataBean is merged in.
         */
        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * A flat record of one event. Primitive fields read 0 when a value is absent, which cannot
         * be told apart from a real 0; reference fields read null.
         */
        public class DataBean {

            /**
             * publishDateEnd, publishDateStart, applyStartTime, applyEndTime, createTime and
             * updateTime are longs, while publishStartTime is a String, so the two kinds cannot be
             * compared without a conversion.
             */
            private long publishDateEnd;
            private String publishTitleImage;
            /**
             * Typed Object, like auditInfo, batchId, gameTypes and items. Whatever arrives is kept
             * as it is, so check the runtime type before casting.
             */
            private Object publishDataImage;
            private String corpCity;
            /**
             * The record's own id; nothing here ties it to the request's publishId, so the two
             * values are not checked against each other.
             */
            private long id;
            private String publishPhone;
            private String publishLinkman;
            /**
             * publishStatus and checkStatus are separate int codes, and this class defines no
             * meaning for their values.
             */
            private int publishStatus;
            private int willNum;
            private int checkStatus;
            private String publishName;
            private String publishSupport;
            private long userId;
            private String publishStartTime;
            private Object auditInfo;
            private String publishParticipation;
            /**
             * An int, so it holds whole amounts only. MyApplyBean keeps a value of the same name
             * as a String, and JoinedMatchDetailBean keeps applyCost as a double.
             */
            private int publishCost;
            private int publishNature;
            private int applyCostType;
            /**
             * An int, not a boolean: a test such as getIsPay() == 1 treats every other value,
             * including the unset 0, as not equal.
             */
            private int isPay;
            private long updateTime;
            private long applyEndTime;
            private String publishLocation;
            private long applyStartTime;
            private Object batchId;
            private long createTime;
            /**
             * numRestrict and willNum are plain ints. Comparing them, for example willNum 30
             * against numRestrict 50, is up to the caller, and an unset limit reads 0.
             */
            private int numRestrict;
            private String publishScale;
            private String publishUndertake;
            private String publishChief;
            private long publishDateStart;
            /**
             * version is kept and returned as received; no method here compares it or changes it.
             */
            private int version;
            private String publishNaming;
            private String rules;
            private Object gameTypes;
            private Object items;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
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

            public String getPublishParticipation() {
                return publishParticipation;
            }

            public void setPublishParticipation(String publishParticipation) {
                this.publishParticipation = publishParticipation;
            }

            public String getPublishUndertake() {
                return publishUndertake;
            }

            public void setPublishUndertake(String publishUndertake) {
                this.publishUndertake = publishUndertake;
            }

            public String getPublishNaming() {
                return publishNaming;
            }

            public void setPublishNaming(String publishNaming) {
                this.publishNaming = publishNaming;
            }

            public String getPublishSupport() {
                return publishSupport;
            }

            public void setPublishSupport(String publishSupport) {
                this.publishSupport = publishSupport;
            }

            public String getPublishScale() {
                return publishScale;
            }

            public void setPublishScale(String publishScale) {
                this.publishScale = publishScale;
            }

            public String getPublishLinkman() {
                return publishLinkman;
            }

            public void setPublishLinkman(String publishLinkman) {
                this.publishLinkman = publishLinkman;
            }

            public String getPublishPhone() {
                return publishPhone;
            }

            public void setPublishPhone(String publishPhone) {
                this.publishPhone = publishPhone;
            }

            public long getPublishDateStart() {
                return publishDateStart;
            }

            public void setPublishDateStart(long publishDateStart) {
                this.publishDateStart = publishDateStart;
            }

            public long getPublishDateEnd() {
                return publishDateEnd;
            }

            public void setPublishDateEnd(long publishDateEnd) {
                this.publishDateEnd = publishDateEnd;
            }

            public String getPublishStartTime() {
                return publishStartTime;
            }

            public void setPublishStartTime(String publishStartTime) {
                this.publishStartTime = publishStartTime;
            }

            public int getPublishCost() {
                return publishCost;
            }

            public void setPublishCost(int publishCost) {
                this.publishCost = publishCost;
            }

            public String getCorpCity() {
                return corpCity;
            }

            public void setCorpCity(String corpCity) {
                this.corpCity = corpCity;
            }

            public String getPublishLocation() {
                return publishLocation;
            }

            public void setPublishLocation(String publishLocation) {
                this.publishLocation = publishLocation;
            }

            public int getPublishNature() {
                return publishNature;
            }

            public void setPublishNature(int publishNature) {
                this.publishNature = publishNature;
            }

            public int getNumRestrict() {
                return numRestrict;
            }

            public void setNumRestrict(int numRestrict) {
                this.numRestrict = numRestrict;
            }

            public int getPublishStatus() {
                return publishStatus;
            }

            public void setPublishStatus(int publishStatus) {
                this.publishStatus = publishStatus;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public String getPublishTitleImage() {
                return publishTitleImage;
            }

            public void setPublishTitleImage(String publishTitleImage) {
                this.publishTitleImage = publishTitleImage;
            }

            /**
             * Returns the raw Object, so a cast to String throws ClassCastException if another
             * type was stored.
             */
            public Object getPublishDataImage() {
                return publishDataImage;
            }

            public void setPublishDataImage(Object publishDataImage) {
                this.publishDataImage = publishDataImage;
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

            public int getWillNum() {
                return willNum;
            }

            public void setWillNum(int willNum) {
                this.willNum = willNum;
            }

            /**
             * Like publishDataImage, this is untyped and is null when absent.
             */
            public Object getAuditInfo() {
                return auditInfo;
            }

            public void setAuditInfo(Object auditInfo) {
                this.auditInfo = auditInfo;
            }

            public long getApplyStartTime() {
                return applyStartTime;
            }

            public void setApplyStartTime(long applyStartTime) {
                this.applyStartTime = applyStartTime;
            }

            public long getApplyEndTime() {
                return applyEndTime;
            }

            public void setApplyEndTime(long applyEndTime) {
                this.applyEndTime = applyEndTime;
            }

            public int getApplyCostType() {
                return applyCostType;
            }

            public void setApplyCostType(int applyCostType) {
                this.applyCostType = applyCostType;
            }

            public int getIsPay() {
                return isPay;
            }

            public void setIsPay(int isPay) {
                this.isPay = isPay;
            }

            /**
             * batchId is an Object here but a String in MyApplyBean.DataBean, so the same value
             * cannot be passed between the two without a conversion.
             */
            public Object getBatchId() {
                return batchId;
            }

            public void setBatchId(Object batchId) {
                this.batchId = batchId;
            }

            /**
             * items is an Object here, whereas JoinedMatchDetailBean stores a field of the same
             * name as a String.
             */
            public Object getItems() {
                return items;
            }

            public void setItems(Object items) {
                this.items = items;
            }

            /**
             * gameTypes is returned with no type, so any structure it holds must be inspected
             * before use.
             */
            public Object getGameTypes() {
                return gameTypes;
            }

            public void setGameTypes(Object gameTypes) {
                this.gameTypes = gameTypes;
            }

            public String getRules() {
                return rules;
            }

            public void setRules(String rules) {
                this.rules = rules;
            }
        }
    }
}
