package com.dorsator.sdk.bean;

/** an event on the bus: its type and content */
public class EventMsg<T> {
    public String msgType;
    public T msgContent;

    public EventMsg(String msgType, T msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }
}
