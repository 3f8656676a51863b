/*
 * Reply shape for the activity's match lists; it has no request fields. data splits users into two
 * lists. In pairList, each entry holds both partners' ids, names, heart rates and distances. In
 * noPairList, each entry holds one user's name, heart rate and distance. Entries are read only
 * through getters.
 */
package app.part.activities.services;

import java.util.List;

/**
 * 配对列表（心动名单）与待匹配列表
 */
public class MatchListBean {

    public class MatchListResponse {

        private int code;
        private String name;
        /**
         * A parser leaves this null when the reply has no data object, and either list inside can
         * be missing in the same way, so check each level before iterating.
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

            private List<MatchedBean> pairList;
            private List<UnmatchBean> noPairList;

            public List<MatchedBean> getPairList() {
                return pairList;
            }

            public List<UnmatchBean> getNoPairList() {
                return noPairList;
            }

            public class MatchedBean {

                /**
                 * Each field comes in a man version and a girl version. These two ids are the
                 * values MatchCommentBean takes to target a pair and VoteBean takes to target one
                 * partner.
                 */
                private long manUserId;
                private long girlUserId;
                private String manName;
                private String girlName;
                private int manHeartRate;
                private int girlHeartRate;
                private int manRunLength;//米
                private int girlRunLength;

                public long getManUserId() {
                    return manUserId;
                }

                public long getGirlUserId() {
                    return girlUserId;
                }

                public String getManName() {
                    return manName;
                }

                public String getGirlName() {
                    return girlName;
                }

                public int getManHeartRate() {
                    return manHeartRate;
                }

                public int getGirlHeartRate() {
                    return girlHeartRate;
                }

                public int getManRunLength() {
                    return manRunLength;
                }

                public int getGirlRunLength() {
                    return girlRunLength;
                }
            }

            public class UnmatchBean {

                /**
                 * Carries only a display name and no user id.
                 */
                private String userName;
                private int heartRate;
                private int runLength;//米

                public String getUserName() {
                    return userName;
                }

                public int getHeartRate() {
                    return heartRate;
                }

                public int getRunLength() {
                    return runLength;
                }
            }
        }
    }
}
