/*
 * Requests one venue by id and describes the detail payload. VenueDetailResponse holds one
 * DataBean that groups the venue record, slideshow images, tickets, duel entries and comments,
 * together with a comment total. Every nested type is a non-static inner class, so each object
 * belongs to an instance of the class around it. The response fields have only getters, and
 * nothing here assigns them.
 */
package app.part.venue.model.ApiService;

import java.io.Serializable;
import java.util.List;

public class VenueDetailBean {
    private long venuesId;

    /**
     * The id is the only input and there is no setter, so each venue needs its own request object.
     */
    public VenueDetailBean(long venuesId) {
        this.venuesId = venuesId;
    }

    public class VenueDetailResponse {
        private int code;
        private String name;
        /**
         * A single DataBean rather than a list, as NoticeDetailBean and SubmitOrderBean also
         * return.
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
            private WySportVenuesBean wySportVenues;
            private List<WyVenuesSlideshowsBean> wyVenuesSlideshows;
            private List<WySportTicketsBean> wySportTickets;
            private List<WySportPkBean> wySportPk;
            private List<VenuesCommentsBean> venuesComments;
            /**
             * commentSum is an independent field; nothing here ties it to the size of
             * venuesComments.
             */
            private int commentSum;

            /**
             * The getters return the stored references, so a caller that changes a returned list
             * changes this object's list.
             */
            public WySportVenuesBean getWySportVenues() {
                return wySportVenues;
            }

            public List<WyVenuesSlideshowsBean> getWyVenuesSlideshows() {
                return wyVenuesSlideshows;
            }

            public List<WySportTicketsBean> getWySportTickets() {
                return wySportTickets;
            }

            public List<WySportPkBean> getWySportPk() {
                return wySportPk;
            }

            public List<VenuesCommentsBean> getVenuesComments() {
                return venuesComments;
            }

            public int getCommentSum() {
                return commentSum;
            }

            /**
             * The venue record. It has the same type, phone and coordinate fields as
             * VenueLocationBean's entry, but a consumption count instead of a description.
             */
            public class WySportVenuesBean {
                private long id;
                /** 0为器材场地 */
                private int type;
                private String name;
                private String address;
                private String phone;
                /** 消费人数 */
                private int consumptionCount;
                private double lat;
                private double lng;

                public long getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }

                public String getPhone() {
                    return phone;
                }

                public int getConsumptionCount() {
                    return consumptionCount;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }

            /**
             * One slideshow item; imgUrl is kept as a plain string and is not parsed here.
             */
            public class WyVenuesSlideshowsBean implements Serializable {
                private String imgUrl;
                /** 图片简介 */
                private String synopsis;

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getSynopsis() {
                    return synopsis;
                }
            }

            /**
             * Ticket entry with the same seven fields as VenueTicketBean's DataBean, but it is a
             * separate class.
             */
            public class WySportTicketsBean {
                private long id;
                private long venuesId;
                private String name;
                private double price;
                private double originalPrice;
                private int sales;
                private String titleImg;

                public long getId() {
                    return id;
                }

                public long getVenuesId() {
                    return venuesId;
                }

                public String getName() {
                    return name;
                }

                public double getPrice() {
                    return price;
                }

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public int getSales() {
                    return sales;
                }

                public String getTitleImg() {
                    return titleImg;
                }
            }

            /**
             * Duel entry with the fields of DuelListBean's DataBean except the address, so it
             * cannot be handed to ApplyDuelAdapter, which takes DuelListBean entries.
             */
            public class WySportPkBean {
                private long id;
                private String pkName;
                private String pkType;
                private long pkTime;
                private int inviteNumber;
                private int joinNum;

                public long getId() {
                    return id;
                }

                public String getPkName() {
                    return pkName;
                }

                public String getPkType() {
                    return pkType;
                }

                public long getPkTime() {
                    return pkTime;
                }

                public int getInviteNumber() {
                    return inviteNumber;
                }

                public int getJoinNum() {
                    return joinNum;
                }
            }

            /**
             * One comment: the author nickname, a long creation time, the text, an int score and
             * an image URL.
             */
            public class VenuesCommentsBean {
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
}
