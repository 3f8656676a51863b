/*
 * Event that carries one int status, set at construction and readable afterwards.
 */
package app.model.Events;

public class FixEvent {

    private int status;

    public FixEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
