/*
 * Collects edits to a user profile through one setter per field, and nests a reply that reports
 * only a code and a name. There is no constructor taking arguments, so a caller fills in only the
 * fields it sets. The rest keep Java defaults: 0 for the numbers and null for the strings.
 */
package app.part.myInfo.model.ApiService;

public class PersonalInfoSetBean {
    private long userId;
    private String nickName;
    /**
     * personSex uses the same int coding as the profile reply's personSex field.
     */
    private int personSex;
    private int personAge;
    private int personWeight;
    private int personHeight;
    private String location;
    private String personEmail;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonSex(int personSex) {
        this.personSex = personSex;
    }

    public void setPersonAge(int personAge) {
        this.personAge = personAge;
    }

    public void setPersonWeight(int personWeight) {
        this.personWeight = personWeight;
    }

    public void setPersonHeight(int personHeight) {
        this.personHeight = personHeight;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPersonEmail(String personEmail) {
        this.personEmail = personEmail;
    }

    /**
     * The reply carries no data object, only the status pair.
     */
    public class PersonalInfoSetResponse {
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
