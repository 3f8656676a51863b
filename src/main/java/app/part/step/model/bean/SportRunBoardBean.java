/*
 * Row shape for the sport-group leaderboard. Each CustListBean has a row number, an image string,
 * a display name, and a count held as text rather than as a number.
 */
package app.part.step.model.bean;

/**
 * 运动祖排行榜
 */
public class SportRunBoardBean {

    public class SportRunBoardResponse {

        public class CustListBean {
            private int rowNum;
            private String showImage;
            private String showName;
            private String showCount;

            public int getRowNum() {
                return rowNum;
            }

            public String getShowImage() {
                return showImage;
            }

            public String getShowName() {
                return showName;
            }

            public String getShowCount() {
                return showCount;
            }
        }
    }
}
