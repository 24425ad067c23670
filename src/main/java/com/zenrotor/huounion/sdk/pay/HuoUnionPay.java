/*
 * Singleton that starts a game payment. It checks for a logged-in account and a pay plugin, asks
 * the server for an order, and then gives the server's order info, the game's Order and the SDK
 * token to the plugin on the main thread. init must run first, because until then payPlugin is
 * null and every pay fails with "未配置支付插件". A failure at any step reaches the game through
 * HuoUnionPayFetcher.onPayFail.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.Constants;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.plugin.PluginManager;

/**
 * 联运支付: 预下单后交给支付插件
 */
public class HuoUnionPay {
    /**
     * Candidate plugin types, passed in this order to PluginManager.getPlugin.
     */
    private static final int[] PAY_TYPES = {Constants.PLUGIN_TYPE_PAY, Constants.PLUGIN_TYPE_USER,
            Constants.PLUGIN_TYPE_BACKUP_PAY, Constants.PLUGIN_TYPE_TEST_PAY};

    private IPay payPlugin;

    private static class SingletonHolder {
        private static HuoUnionPay instance = new HuoUnionPay();
    }

    public static HuoUnionPay getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        payPlugin = PluginManager.getInstance().getPlugin(IPay.class, PAY_TYPES);
    }

    public void pay(final Order order) {
        // Login is checked first, so only a logged-in player ever sees the missing-plugin failure.
        if (!HuoUnionSDK.getInstance().isAccountLogin()) {
            HuoUnionPayFetcher.onPayFail(-1, "请先登录");
            return;
        }
        if (payPlugin == null) {
            HuoUnionPayFetcher.onPayFail(-1, "未配置支付插件");
            return;
        }
        NetworkApi.getInstance().getOrderId(order).enqueue(new BaseServerCallback<OrderInfo>() {
            @Override
            public void onSuccess(final OrderInfo result, String message) {
                // The channel shows its pay ui, so it is called on the main thread.
                HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        payPlugin.pay(new PayInfoWrapper(result, order), HuoUnionSDK.getInstance().getSdkToken());
                    }
                });
            }

            @Override
            public void onError(Result<OrderInfo> result, String message) {
                // The server's code and message reach the game unchanged.
                HuoUnionPayFetcher.onPayFail(result.code, message);
            }
        });
    }
}
