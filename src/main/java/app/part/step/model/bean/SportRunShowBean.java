/*
 * Sends a phone number; the response keeps a code and name but exposes no getters.
 */
package app.part.step.model.bean;

public class SportRunShowBean {

    private String phoneNumber;

    public SportRunShowBean(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public class SportRunShowResponse {
        private int code;
        private String name;
    }
}
