/*
 * Event carrying an integer code and an optional payload; the one-argument constructor leaves data
 * null, so getData then returns null.
 */
package com.rentebex.fktyt;

/**
 * EventBus 消息：code 区分事件，data 携带附加数据
 */
public class MessageEvent {
    private int code;
    private Object data;

    public MessageEvent(int code) {
        this.code = code;
    }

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
