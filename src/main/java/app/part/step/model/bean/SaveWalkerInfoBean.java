/*
 * Carries a walker's details as strings: phone number, personCard, personName, sex, age, height,
 * weight and area. An inner response type holds a numeric code and a name. Values are set through
 * the constructor or the setters, and nothing is validated or converted here.
 */
package app.part.step.model.bean;

/**
 * 保存步行祖个人信息
 */
public class SaveWalkerInfoBean {
    /**
     * phoneNumber : string
     * personCard : string
     * personName : string
     * walkSex : string
     * walkAge : 0
     * walkHeight : 0
     * walkWeight : 0
     * walkArea : 0
     */

    private String phoneNumber;
    private String personCard;
    private String personName;
    private String walkSex;
    /**
     * Age, height, weight and area are Strings here, while WalkingUserInfoDataBean.WalkEntryBean
     * holds the same walk values as ints. Moving a value between the two needs an explicit
     * conversion.
     */
    private String walkAge;
    private String walkHeight;
    private String walkWeight;
    private String walkArea;

    /**
     * The argument order differs from the field order: walkArea comes first and phoneNumber
     * second. Callers must follow this exact sequence, and because every parameter is a String,
     * swapping two arguments still compiles.
     */
    public SaveWalkerInfoBean(String walkArea, String phoneNumber, String personCard,
                              String personName, String walkSex, String walkAge, String walkHeight,
                              String walkWeight) {
        this.walkArea = walkArea;
        this.phoneNumber = phoneNumber;
        this.personCard = personCard;
        this.personName = personName;
        this.walkSex = walkSex;
        this.walkAge = walkAge;
        this.walkHeight = walkHeight;
        this.walkWeight = walkWeight;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPersonCard() {
        return personCard;
    }

    public void setPersonCard(String personCard) {
        this.personCard = personCard;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getWalkSex() {
        return walkSex;
    }

    public void setWalkSex(String walkSex) {
        this.walkSex = walkSex;
    }

    public String getWalkAge() {
        return walkAge;
    }

    public void setWalkAge(String walkAge) {
        this.walkAge = walkAge;
    }

    public String getWalkHeight() {
        return walkHeight;
    }

    public void setWalkHeight(String walkHeight) {
        this.walkHeight = walkHeight;
    }

    public String getWalkWeight() {
        return walkWeight;
    }

    public void setWalkWeight(String walkWeight) {
        this.walkWeight = walkWeight;
    }

    public String getWalkArea() {
        return walkArea;
    }

    public void setWalkArea(String walkArea) {
        this.walkArea = walkArea;
    }

    /**
     * code : 0
     * name : string
     */

    public class SaveWalkerResponse {
        /**
         * The response is a non-static inner class, so creating one directly needs an enclosing
         * SaveWalkerInfoBean instance. Its code and name are reached only through the accessors
         * below.
         */
        private int code;
        private String name;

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
    }
}
