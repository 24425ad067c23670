/*
 * Creates one Gson on the first getInstance call and hands that same instance to every caller.
 */
package com.zenrotor.huounion.sdk.util;

import com.google.gson.Gson;

/**
 * 全局唯一的Gson
 */
public class JsonHolder {
    private final Gson jsonParser = new Gson();

    private static class SingletonHolder {
        private static JsonHolder instance = new JsonHolder();
    }

    public static JsonHolder getInstance() {
        return SingletonHolder.instance;
    }

    public Gson getJsonParser() {
        return jsonParser;
    }
}
