/*
 * Event holding a code and a second int; only the code has a getter.
 */
package app.model.Events;

public class CodeEvent {

    private int code;
    private int mess;

    public CodeEvent(int code, int mess) {
        this.code = code;
        this.mess = mess;
    }

    public int getCode() {
        return code;
    }
}
