/*
 * Immutable pair of an int code and an untyped payload; both are set once in the constructor and
 * only read afterwards.
 */
package com.minovia.mylibrary.eventbean;

/**
 * An EventBus message: the code tells the receiver what is asked, the data carries its value.
 */
public class MessageEvent {
    private final int code;
    private final Object data;

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
