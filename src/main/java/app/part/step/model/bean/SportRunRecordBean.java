/*
 * Describes a paged request for a user's run records, made of a phone number and the two values
 * pageNum and pagePer. It also defines the response shape: a code, a name and a list of
 * RsObjectBean entries. Each entry keeps both a numeric and a string form of distance and of
 * interval, and this class never derives one form from the other.
 */
package app.part.step.model.bean;

import java.util.List;

public class SportRunRecordBean {
    /**
     * phoneNumber : string
     * pageNum : 0
     * pagePer : 0
     */
    private String phoneNumber;
    /**
     * pageNum and pagePer are package-private with no accessors, so after construction only
     * classes in this package can read them. No range check is made, so zero or negative values
     * pass through unchanged.
     */
    int pageNum;
    int pagePer;

    public SportRunRecordBean(String phoneNumber, int pageNum, int pagePer) {
        this.phoneNumber = phoneNumber;
        this.pageNum = pageNum;
        this.pagePer = pagePer;
    }

    /**
     * code : 0
     * name : string
     */

    public class SportRunRecordResponse {
        private int code;
        private String name;
        /**
         * Null until it is set, and each element is one run record. An empty list and a null one
         * are distinct states for a caller to handle.
         */
        private List<RsObjectBean> rsObject;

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

        public List<RsObjectBean> getRsObject() {
            return rsObject;
        }

        public void setRsObject(List<RsObjectBean> rsObject) {
            this.rsObject = rsObject;
        }

        public class RsObjectBean {
            /**
             * phoneNumber : string
             * runId : string
             * runStep : 0
             * runHeart : 0
             * runDist : 0
             * runDistStr : string
             * runIntev : 0
             * runIntevStr : string
             */

            private String phoneNumber;
            private String runId;
            /**
             * runDate is kept as a String and is not parsed here.
             */
            private String runDate;
            private int runStep;
            private int runHeart;
            /**
             * runDist and runDistStr are set independently, as are runIntev and runIntevStr. Each
             * pair agrees only if whoever fills the bean makes it agree.
             */
            private int runDist;
            private String runDistStr;
            private int runIntev;
            private String runIntevStr;

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getRunId() {
                return runId;
            }

            public void setRunId(String runId) {
                this.runId = runId;
            }

            public String getRunDate() {
                return runDate;
            }

            public void setRunDate(String runDate) {
                this.runDate = runDate;
            }

            public int getRunStep() {
                return runStep;
            }

            public void setRunStep(int runStep) {
                this.runStep = runStep;
            }

            public int getRunHeart() {
                return runHeart;
            }

            public void setRunHeart(int runHeart) {
                this.runHeart = runHeart;
            }

            public int getRunDist() {
                return runDist;
            }

            public void setRunDist(int runDist) {
                this.runDist = runDist;
            }

            public String getRunDistStr() {
                return runDistStr;
            }

            public void setRunDistStr(String runDistStr) {
                this.runDistStr = runDistStr;
            }

            public int getRunIntev() {
                return runIntev;
            }

            public void setRunIntev(int runIntev) {
                this.runIntev = runIntev;
            }

            public String getRunIntevStr() {
                return runIntevStr;
            }

            public void setRunIntevStr(String runIntevStr) {
                this.runIntevStr = runIntevStr;
            }
        }
    }
}
