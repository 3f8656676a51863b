/*
 * Immutable event pairing an int code with a string message; the constructor fixes both, and they
 * are only read afterwards.
 */
package app.model.Events;

public class StringEvent {

    private int code;
    private String mess;

    public StringEvent(int code, String mess) {
        this.code = code;
        this.mess = mess;
    }

    public int getCode() {
        return code;
    }

    public String getMess() {
        return mess;
    }
}
