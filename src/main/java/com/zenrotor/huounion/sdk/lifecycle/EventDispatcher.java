/*
 * Singleton that reports named events to the server without returning a result. Each dispatch
 * builds an Event, queues the request, and only logs success or failure with the event type.
 * Callers cannot learn whether a report arrived.
 */
package com.zenrotor.huounion.sdk.lifecycle;

import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.Event;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.util.LogUtils;

/**
 * 事件上报
 */
public class EventDispatcher {
    public static final String EVENT_INIT = "init";

    private static class SingletonHolder {
        private static EventDispatcher instance = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * EVENT_INIT is the only predefined type. Any string is accepted and sent as is.
     */
    public void dispatch(final String type, String data) {
        NetworkApi.getInstance().event(new Event(type, data)).enqueue(new BaseServerCallback<Object>() {
            @Override
            public void onSuccess(Object result, String message) {
                LogUtils.i("event " + type + " reported");
            }

            @Override
            public void onError(Result<Object> result, String message) {
                LogUtils.e("event " + type + " fail code=" + result.code + " msg=" + message);
            }
        });
    }
}
