/*
 * Pairs a maintenance id and a user id with OrderDetailFixResponse, the reply of
 * MaterialServices.orderDetail. The reply's Databean gives the place, repair company, order
 * number, handling time and post-repair photo string. It also holds three lists, for materials
 * used, scrapped parts and labor charges, and each list has its own inner item class with prices
 * stored as doubles.
 */
package app.part.material.ApiServices;

import java.util.List;

/**
 * 维修订单详情：材料、报废配件、人工费
 */
public class OrderDetailFixBean {
    private long maintainId;
    private long userId;

    public OrderDetailFixBean(long maintainId, long userId) {
        this.maintainId = maintainId;
        this.userId = userId;
    }

    public class OrderDetailFixResponse {
        private int code;
        private String name;
        private Databean data;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public Databean getData() {
            return data;
        }

        /**
         * The inner classes down to each list item are non-static, so every item instance belongs
         * to an enclosing Databean.
         */
        public class Databean {
            private String region;
            private String address;
            private String corpName;
            private String phone;
            private String orderNo;
            private long disposeTime;
            private String maintainImg;
            private List<Material> unitList;
            private List<Product> scrapList;
            private List<Artificial> costOfLaborList;

            public String getRegion() {
                return region;
            }

            public String getAddress() {
                return address;
            }

            public String getCorpName() {
                return corpName;
            }

            public String getPhone() {
                return phone;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public long getDisposeTime() {
                return disposeTime;
            }

            public String getMaintainImg() {
                return maintainImg;
            }

            /**
             * Each getter returns its field as it is, so a list the reply leaves out comes back
             * null rather than empty; check for null before looping.
             */
            public List<Material> getUnitList() {
                return unitList;
            }

            public List<Product> getScrapList() {
                return scrapList;
            }

            public List<Artificial> getCostOfLaborList() {
                return costOfLaborList;
            }

            /** 维修材料 */
            public class Material {
                /**
                 * One material line holds a name, a unit price and a count; the class computes no
                 * line total from them.
                 */
                private String unitName;
                private double unitPrice;
                private int unitCount;

                public String getUnitName() {
                    return unitName;
                }

                public double getUnitPrice() {
                    return unitPrice;
                }

                public int getUnitCount() {
                    return unitCount;
                }
            }

            /** 报废配件 */
            public class Product {
                private String productName;
                /**
                 * Prices are doubles, so sums carry binary rounding: 0.1 + 0.2 gives
                 * 0.30000000000000004. Round the result before showing it as money.
                 */
                private double price;
                private int count;

                public String getProductName() {
                    return productName;
                }

                public double getPrice() {
                    return price;
                }

                public int getCount() {
                    return count;
                }
            }

            /** 人工费 */
            public class Artificial {
                /**
                 * A labor entry has a name and one cost and, unlike the other two lists, no count.
                 */
                private String name;
                private double cost;

                public String getName() {
                    return name;
                }

                public double getCost() {
                    return cost;
                }
            }
        }
    }
}
