/*
 * Type and data of one event sent to the server. EventDispatcher builds one for each report.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 上报服务器的事件
 */
@NotProguard
public class Event {
    public String type;
    public String data;

    public Event(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
