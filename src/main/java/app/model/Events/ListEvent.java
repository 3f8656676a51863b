/*
 * Event pairing an int code with a raw List; the element type is unchecked, so receivers cast the
 * items themselves.
 */
package app.model.Events;

import java.util.List;

public class ListEvent {

    private int code;
    private List mes;

    public ListEvent(int code, List mes) {
        this.code = code;
        this.mes = mes;
    }

    public int getCode() {
        return code;
    }

    public List getMes() {
        return mes;
    }
}
