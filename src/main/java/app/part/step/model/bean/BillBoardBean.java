/*
 * Holds the phone number sent to ask for the walking leaderboard. BillBoardResponse carries a
 * result code, a name string and one DataBean per ranked user with rank, user id, nickname, avatar
 * string and an overCount value.
 */
package app.part.step.model.bean;

import java.util.List;

/**
 * 步行排行榜
 */
public class BillBoardBean {

    private String phoneNumber;

    public BillBoardBean(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public class BillBoardResponse {
        private int code;
        private String name;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public class DataBean {
            /** 名次 */
            private int numTmp;
            private long userId;
            private String nickName;
            private String personImage;
            private int overCount;

            public int getNumTmp() {
                return numTmp;
            }

            public long getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPersonImage() {
                return personImage;
            }

            public int getOverCount() {
                return overCount;
            }

            @Override
            public String toString() {
                // Leaves out personImage, so a logged entry shows rank, id, nickname and overCount
                // only.
                return "DataBean{numTmp=" + numTmp + ", userId=" + userId + ", nickName=" + nickName + ", overCount=" + overCount + "}";
            }
        }
    }
}
