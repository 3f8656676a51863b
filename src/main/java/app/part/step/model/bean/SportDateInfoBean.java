/*
 * Pairs a request that carries only a phone number with the response it expects: a numeric code, a
 * name, and an RsObjectBean holding the user's profile values and run figures. The response and
 * its nested bean are non-static inner classes, so each level can only be created from an instance
 * of the level above it. The request's phone number has no getter, so only this class and its
 * nested classes can read it.
 */
package app.part.step.model.bean;

public class SportDateInfoBean {
    /**
     * phoneNumber : string
     */

    private String phoneNumber;

    /**
     * The phone number is stored unchanged, and null or empty values are not rejected.
     */
    public SportDateInfoBean(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * code : 0
     * name : string
     */

    public class SportDateInfoResponse {
        /**
         * code and name come back alongside rsObject. This class gives no meaning to any
         * particular code value.
         */
        private int code;
        private String name;
        /**
         * Holds a single RsObjectBean rather than a list. It is null until it is set.
         */
        private RsObjectBean rsObject;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RsObjectBean getRsObject() {
            return rsObject;
        }

        public void setRsObject(RsObjectBean rsObject) {
            this.rsObject = rsObject;
        }

        public class RsObjectBean {
            /**
             * phoneNumber : string
             * userAge : 0
             * userSex : string
             * userHeight : 0
             * userWeight : 0
             * userArea : 0
             * stepCount : 0
             * runSteps : 0
             * runPecent : 0
             * runDist : 0
             * runCalri : 0
             * runCabon : 0
             * runCount : 0
             */

            private String phoneNumber;
            /**
             * The profile values userAge, userHeight, userWeight and userArea are ints here,
             * unlike the String versions held by SaveWalkerInfoBean.
             */
            private int userAge;
            private String userSex;
            private int userHeight;
            private int userWeight;
            private int userArea;
            /**
             * stepDate is declared as Object, so callers must check its runtime type before
             * treating it as a date, a number or a string.
             */
            private Object stepDate;
            private int stepCount;
            private int runSteps;
            private int runPecent;
            private int runDist;
            /**
             * runCalri and runCabon are doubles while the other run figures are ints, so only
             * these two keep a fractional part.
             */
            private double runCalri;
            private double runCabon;
            private int runCount;

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public int getUserAge() {
                return userAge;
            }

            public void setUserAge(int userAge) {
                this.userAge = userAge;
            }

            public String getUserSex() {
                return userSex;
            }

            public void setUserSex(String userSex) {
                this.userSex = userSex;
            }

            public int getUserHeight() {
                return userHeight;
            }

            public void setUserHeight(int userHeight) {
                this.userHeight = userHeight;
            }

            public int getUserWeight() {
                return userWeight;
            }

            public void setUserWeight(int userWeight) {
                this.userWeight = userWeight;
            }

            public int getUserArea() {
                return userArea;
            }

            public void setUserArea(int userArea) {
                this.userArea = userArea;
            }

            public Object getStepDate() {
                return stepDate;
            }

            public void setStepDate(Object stepDate) {
                this.stepDate = stepDate;
            }

            public int getStepCount() {
                return stepCount;
            }

            public void setStepCount(int stepCount) {
                this.stepCount = stepCount;
            }

            public int getRunSteps() {
                return runSteps;
            }

            public void setRunSteps(int runSteps) {
                this.runSteps = runSteps;
            }

            public int getRunPecent() {
                return runPecent;
            }

            public void setRunPecent(int runPecent) {
                this.runPecent = runPecent;
            }

            public int getRunDist() {
                return runDist;
            }

            public void setRunDist(int runDist) {
                this.runDist = runDist;
            }

            public double getRunCalri() {
                return runCalri;
            }

            public void setRunCalri(double runCalri) {
                this.runCalri = runCalri;
            }

            public double getRunCabon() {
                return runCabon;
            }

            public void setRunCabon(double runCabon) {
                this.runCabon = runCabon;
            }

            public int getRunCount() {
                return runCount;
            }

            public void setRunCount(int runCount) {
                this.runCount = runCount;
            }
        }
    }
}
