/*
 * Request body for publishing a match. The outer object bundles one GamePublishBean with the event
 * details, one PublishRulesBean with the rules text, a list of GameProjectsBean groups and a list
 * of type ids. Each part is filled through setters, and the outer class has no getters to read
 * them back. GameProjectsBean is the only nested bean with getters, and LaunchMatchAdapter uses
 * them to build its row text. LaunchResponse is the reply shape, a code and a name read through
 * getters only.
 */
package app.part.competition.model.ApiSerivce;

import java.util.List;

public class LaunchMatchBean {

    private GamePublishBean gamePublish;
    private PublishRulesBean publishRules;
    private List<GameProjectsBean> gameProjects;
    /**
     * Ids of the sport types the match belongs to. The setter stores the caller's list itself
     * rather than a copy, so later edits to that list show up here.
     */
    private List<Long> typeIds;

    public void setGamePublish(GamePublishBean gamePublish) {
        this.gamePublish = gamePublish;
    }

    public void setPublishRules(PublishRulesBean publishRules) {
        this.publishRules = publishRules;
    }

    public void setGameProjects(List<GameProjectsBean> gameProjects) {
        this.gameProjects = gameProjects;
    }

    public void setTypeIds(List<Long> typeIds) {
        this.typeIds = typeIds;
    }

    /**
     * Reply to the publish request. No method in this class assigns its two fields, so they are
     * only read here.
     */
    public class LaunchResponse {

        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Event details of the match. Dates and times are kept as plain strings, so nothing here
     * checks their format and the caller decides the layout.
     */
    public static class GamePublishBean {

        private long id;
        private long userId;
        private String publishName;
        /**
         * Cost type held as an integer code with no range check. This class gives no meaning to
         * any particular value.
         */
        private int applyCostType;
        private double publishCost;
        /**
         * Limit on the number of entrants, stored as given. Zero or negative values pass through
         * unchanged because nothing here checks them.
         */
        private int numRestrict;
        private String publishDateStart;
        private String publishDateEnd;
        private String publishStartTime;
        private String applyEndTime;
        private String corpCity;
        private String publishLocation;
        private String publishScale;
        private String publishChief;
        private String publishUndertake;
        private String publishParticipation;
        private String publishNaming;
        private String publishSupport;
        private String publishLinkman;
        private String publishPhone;

        public void setId(long id) {
            this.id = id;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setPublishName(String publishName) {
            this.publishName = publishName;
        }

        public void setApplyCostType(int applyCostType) {
            this.applyCostType = applyCostType;
        }

        public void setPublishCost(double publishCost) {
            this.publishCost = publishCost;
        }

        public void setNumRestrict(int numRestrict) {
            this.numRestrict = numRestrict;
        }

        public void setPublishDateStart(String publishDateStart) {
            this.publishDateStart = publishDateStart;
        }

        public void setPublishDateEnd(String publishDateEnd) {
            this.publishDateEnd = publishDateEnd;
        }

        public void setPublishStartTime(String publishStartTime) {
            this.publishStartTime = publishStartTime;
        }

        public void setApplyEndTime(String applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public void setCorpCity(String corpCity) {
            this.corpCity = corpCity;
        }

        public void setPublishLocation(String publishLocation) {
            this.publishLocation = publishLocation;
        }

        public void setPublishScale(String publishScale) {
            this.publishScale = publishScale;
        }

        public void setPublishChief(String publishChief) {
            this.publishChief = publishChief;
        }

        public void setPublishUndertake(String publishUndertake) {
            this.publishUndertake = publishUndertake;
        }

        public void setPublishParticipation(String publishParticipation) {
            this.publishParticipation = publishParticipation;
        }

        public void setPublishNaming(String publishNaming) {
            this.publishNaming = publishNaming;
        }

        public void setPublishSupport(String publishSupport) {
            this.publishSupport = publishSupport;
        }

        public void setPublishLinkman(String publishLinkman) {
            this.publishLinkman = publishLinkman;
        }

        public void setPublishPhone(String publishPhone) {
            this.publishPhone = publishPhone;
        }
    }

    /**
     * Rules text of the match paired with an id; it has setters only.
     */
    public static class PublishRulesBean {

        private long id;
        private String rulesInfo;

        public void setId(long id) {
            this.id = id;
        }

        public void setRulesInfo(String rulesInfo) {
            this.rulesInfo = rulesInfo;
        }
    }

    /**
     * 项目组别：组别(itemType)、项目(itemName)、费用、折扣，remark 存报名人数限制
     */
    public static class GameProjectsBean {

        private long id;
        private String itemType;
        private String itemName;
        /**
         * Boxed so that a missing charge can stay null. LaunchMatchAdapter then leaves the price
         * out of the row text.
         */
        private Double charge;
        private Integer discount;
        /**
         * Stays at 0 when the four-argument constructor is used, and can be changed later through
         * setRemark.
         */
        private int remark;

        /**
         * Fills only the four descriptive fields, so id and remark keep their default of 0.
         */
        public GameProjectsBean(String itemType, String itemName, Double charge, Integer discount) {
            this.itemType = itemType;
            this.itemName = itemName;
            this.charge = charge;
            this.discount = discount;
        }

        /**
         * Calls the shorter constructor first so that both constructors fill the shared fields the
         * same way, then adds id and remark.
         */
        public GameProjectsBean(String itemType, String itemName, Double charge, Integer discount, long id, int remark) {
            this(itemType, itemName, charge, discount);
            this.id = id;
            this.remark = remark;
        }

        public String getItemType() {
            return itemType;
        }

        public String getItemName() {
            return itemName;
        }

        /**
         * Returns the same field as getItemType, and getName mirrors getItemName, so each of the
         * two values has two getters.
         */
        public String getType() {
            return itemType;
        }

        public String getName() {
            return itemName;
        }

        public Double getCharge() {
            return charge;
        }

        public Integer getDiscount() {
            return discount;
        }

        public void setRemark(int remark) {
            this.remark = remark;
        }
    }
}
