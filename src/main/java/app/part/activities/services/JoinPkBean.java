/*
 * Request body for joining the activity, carrying the user's name, id, phone, sex, body
 * measurements, location and head colour, with a nested reply that holds a code and message.
 */
package app.part.activities.services;

/**
 * 报名参加活动
 */
public class JoinPkBean {

    private String name;
    private long userId;
    private String phoneNumber;
    private int sex;//0女 1男
    /**
     * Height and weight are strings, so the text the caller passes is sent as is, with no number
     * formatting here.
     */
    private String height;
    private String weight;
    private String location;
    private String headColor;

    public JoinPkBean(String name, long userId, String phoneNumber, int sex, String height, String weight,
                      String location, String headColor) {
        this.name = name;
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.location = location;
        this.headColor = headColor;
    }

    public class JoinPkResponse {

        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
