/*
 * Holds one shared OkHttpClient whose interceptor checks connectivity before each request and
 * fails the request with NoNetworkException when the device is offline. Other code gets the same
 * client through getInstance.
 */
package com.zenrotor.huounion.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.domain.NoNetworkException;
import com.zenrotor.huounion.sdk.okhttp3.Interceptor;
import com.zenrotor.huounion.sdk.okhttp3.OkHttpClient;
import com.zenrotor.huounion.sdk.okhttp3.Response;

import java.io.IOException;

/**
 * 全局唯一的OkHttpClient, 没有网络时请求抛出NoNetworkException
 */
public class HttpClientUtils {
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The check runs per request, not when the client is built, so a client built
                    // while offline works once the network returns.
                    if (!isNetworkConnected()) {
                        throw new NoNetworkException();
                    }
                    return chain.proceed(chain.request());
                }
            })
            .build();

    private static class SingletonHolder {
        private static HttpClientUtils instance = new HttpClientUtils();
    }

    public static HttpClientUtils getInstance() {
        return SingletonHolder.instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    private static boolean isNetworkConnected() {
        Context context = AppContextHelper.getContext();
        // Without an application context, connectivity cannot be queried, so requests are let
        // through.
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service and no active network both count as offline.
        return info != null && info.isConnected();
    }
}
