/*
 * Describes a paged request for a user's walking records, made of a phone number with pageNum and
 * pagePer. It also defines the response: a code, a name and a list of entries, each with a date
 * string, a step count and a calorie figure.
 */
package app.part.step.model.bean;

import java.util.List;

public class SportWalkRecordBean {
    /**
     * phoneNumber : string
     * pageNum : 0
     * pagePer : 0
     */

    private String phoneNumber;
    /**
     * Package-private with no accessors, so only code in this package can read the paging values.
     * They are not checked.
     */
    int pageNum;
    int pagePer;

    public SportWalkRecordBean(String phoneNumber, int pageNum, int pagePer) {
        this.phoneNumber = phoneNumber;
        this.pageNum = pageNum;
        this.pagePer = pagePer;
    }

    /**
     * code : 0
     * name : string
     */

    public class SportWalkResponse {
        private int code;
        private String name;
        /**
         * Null until it is set, and each element is one RsObjectBean record.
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
             * walkCount : 0
             * walkCalorie : 0.0
             */

            private String phoneNumber;
            /**
             * walkDate is kept as a String, walkCount as an int and walkCalorie as a double, so
             * only the calorie figure carries a fraction.
             */
            private String walkDate;
            private int walkCount;
            private double walkCalorie;

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getWalkDate() {
                return walkDate;
            }

            public void setWalkDate(String walkDate) {
                this.walkDate = walkDate;
            }

            public int getWalkCount() {
                return walkCount;
            }

            public void setWalkCount(int walkCount) {
                this.walkCount = walkCount;
            }

            public double getWalkCalorie() {
                return walkCalorie;
            }

            public void setWalkCalorie(double walkCalorie) {
                this.walkCalorie = walkCalorie;
            }
        }
    }
}
