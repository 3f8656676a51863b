/*
 * Payload for uploading a step-race result: phone number, start and finish times as longs, step
 * count, distance as a float, and runInterval. The response exposes only its code.
 */
package app.part.step.model.bean;

/**
 * 步行比赛成绩上传
 */
public class StepGameData {

    private String phoneNumber;
    private long startTime;
    private long finishTime;
    private int runSteps;
    private float runDistance;
    /** 用时，秒 */
    private int runInterval;

    public StepGameData(String phoneNumber, long startTime, long finishTime, int runSteps, float runDistance, int runInterval) {
        this.phoneNumber = phoneNumber;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.runSteps = runSteps;
        this.runDistance = runDistance;
        this.runInterval = runInterval;
    }

    public class StepGameDataResponse {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }
    }
}
