/*
 * Models the reply for one published match. UpdateMatchResponse wraps a DataBean that holds the
 * event's name, entrant limit, dates, city and location, organiser roles, contact, fee settings,
 * images, one rules object and a list of item entries. Dates and times are strings, so their
 * format is whatever the reply sends. Every member has only a getter, so the tree is read-only
 * once built.
 */
package app.part.myInfo.model.ApiService;

import java.util.List;

/**
 * The class has no fields or constructor of its own. An instance exists only to enclose
 * UpdateMatchResponse objects, which need one because they are non-static inner classes.
 */
public class UpdateMatchBean {

    public class UpdateMatchResponse {
        private int code;
        private String name;
        /**
         * The field stays null unless the reply includes a data object, so check it before reading
         * any match value.
         */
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
            private long id;
            private String publishName;
            /**
             * numRestrict and publishScale are plain ints, so a missing value reads as 0 rather
             * than null.
             */
            private int numRestrict;
            /**
             * The start and end dates, the application deadline and the start time are all text,
             * not timestamps. Comparing or sorting them needs parsing first.
             */
            private String publishDateStart;
            private String publishDateEnd;
            private String applyEndTime;
            private String publishStartTime;
            private String corpCity;
            private String publishLocation;
            private int publishScale;
            private String publishChief;
            private String publishParticipation;
            private String publishUndertake;
            private String publishNaming;
            private String publishSupport;
            private String publishLinkman;
            private String publishPhone;
            /**
             * applyCostType is a coded int whose meaning is not defined in this class. publishCost
             * is held beside it as a double, so fractional fees are kept.
             */
            private int applyCostType;
            private double publishCost;
            private String publishTitleImage;
            /** 逗号分隔的图片地址 */
            private String publishDataImage;
            /**
             * rules is a single object, not a list, so each event carries one rules text with its
             * own id.
             */
            private RulesBean rules;
            /**
             * One ItemsBean per element of the items array; the field stays null if the array is
             * absent.
             */
            private List<ItemsBean> items;

            public long getId() {
                return id;
            }

            public String getPublishName() {
                return publishName;
            }

            public int getNumRestrict() {
                return numRestrict;
            }

            public String getPublishDateStart() {
                return publishDateStart;
            }

            public String getPublishDateEnd() {
                return publishDateEnd;
            }

            public String getApplyEndTime() {
                return applyEndTime;
            }

            public String getPublishStartTime() {
                return publishStartTime;
            }

            public String getCorpCity() {
                return corpCity;
            }

            public String getPublishLocation() {
                return publishLocation;
            }

            public int getPublishScale() {
                return publishScale;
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

            public String getPublishLinkman() {
                return publishLinkman;
            }

            public String getPublishPhone() {
                return publishPhone;
            }

            public int getApplyCostType() {
                return applyCostType;
            }

            public double getPublishCost() {
                return publishCost;
            }

            public String getPublishTitleImage() {
                return publishTitleImage;
            }

            public String getPublishDataImage() {
                return publishDataImage;
            }

            public RulesBean getRules() {
                return rules;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public class RulesBean {
                private long id;
                private String rulesInfo;

                public long getId() {
                    return id;
                }

                public String getRulesInfo() {
                    return rulesInfo;
                }
            }

            /**
             * Each entry describes one event item by type and name, with an optional charge and
             * discount.
             */
            public class ItemsBean {
                private long id;
                private String itemType;
                private String itemName;
                /**
                 * charge and discount are the boxed types Double and Integer, unlike the primitive
                 * fields elsewhere. They can be null when the reply omits them, and unboxing a
                 * null value into a double or int throws NullPointerException, so check them
                 * first.
                 */
                private Double charge;
                private Integer discount;

                public long getId() {
                    return id;
                }

                public String getItemType() {
                    return itemType;
                }

                public String getItemName() {
                    return itemName;
                }

                public Double getCharge() {
                    return charge;
                }

                public Integer getDiscount() {
                    return discount;
                }
            }
        }
    }
}
