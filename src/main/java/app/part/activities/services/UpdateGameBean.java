/*
 * Request body that uploads one walk for a user (steps, distance and duration), with a nested
 * reply holding a code and message.
 */
package app.part.activities.services;

/**
 * 上传本次步行数据
 */
public class UpdateGameBean {

    private long userId;
    private int stepNumber;
    private int runLength;//米
    private int runTime;//秒

    /**
     * Example: runLength 3000 with runTime 1200 means 3 km in 20 minutes, which is 2.5 m/s.
     */
    public UpdateGameBean(long userId, int stepNumber, int runLength, int runTime) {
        this.userId = userId;
        this.stepNumber = stepNumber;
        this.runLength = runLength;
        this.runTime = runTime;
    }

    public class UpdateGameResponse {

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
