/*
 * Immutable pair of an assets file name and the MIME type to serve it with, standing in for a
 * network resource while a page loads.
 */
package com.zenrotor.huounion.sdk.domain;

/**
 * assets中的网页文件, 网页加载时代替网络资源
 */
public class WebLoadAssert {
    private final String name;
    private final String mimeType;

    public WebLoadAssert(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }
}
