/*
 * Event object carrying a single int code, fixed at construction; it holds no boolean.
 */
package app.model.Events;

public class BoolEvent {

    private int code;

    public BoolEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
