/*
 * Message object carrying an int code and an optional payload, created only through the two static
 * getInstance factories.
 */
package com.valmevia.pzb.bean;

public class EventBusBean {
    public int code;
    public Object obj;

    public static EventBusBean getInstance(int code) {
        return new EventBusBean(code);
    }

    public static EventBusBean getInstance(int code, Object obj) {
        return new EventBusBean(code, obj);
    }

    /**
     * The constructors are private, so instances come only from getInstance. The one-argument form
     * leaves obj null.
     */
    private EventBusBean(int code) {
        this.code = code;
    }

    private EventBusBean(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }
}
