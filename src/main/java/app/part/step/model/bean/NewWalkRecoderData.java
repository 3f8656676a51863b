/*
 * Request body for the walking history, naming the user by both id and phone number. The response
 * lists one DataBean per record, each with an overCount value and a sportDate stored as a long.
 */
package app.part.step.model.bean;

import java.util.List;

/**
 * 健步走历史记录
 */
public class NewWalkRecoderData {

    private long userId;
    private String phoneNumber;

    public NewWalkRecoderData(long userId, String phoneNumber) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
    }

    public class NewWalkRecoderaResponse {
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
            private int overCount;
            private long sportDate;

            public int getOverCount() {
                return overCount;
            }

            public long getSportDate() {
                return sportDate;
            }
        }
    }
}
