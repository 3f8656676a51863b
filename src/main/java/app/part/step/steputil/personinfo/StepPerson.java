/*
 * Holds a person's weight and height tied to a phone number and an id, mirroring the columns
 * StepPersonDb creates. The two-argument constructor leaves id at 0 and phoneNumber null until the
 * setters are called.
 */
package app.part.step.steputil.personinfo;

/**
 * 计步用的个人身高体重
 */
public class StepPerson {

    private int id;
    private String phoneNumber;
    private int weight;
    private int height;

    public StepPerson() {
    }

    public StepPerson(int weight, int height) {
        this.weight = weight;
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
