/*
 * Routes payment outcomes to the game callback held by HuoUnionSDK. A channel result of code 1
 * becomes onPaySuccess, and any other code becomes onPayFail. testPay and queryOrder ask the
 * server for an order's state, and OrderStateCallback turns status 2 into success. A missing body
 * or any other status fails with -1, and a request error fails with the server's code. Results are
 * dropped when no game callback is set.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.BaseServerCallback;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.domain.pojo.QueryOrderResultBean;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;

/**
 * 支付结果的回调
 */
public class HuoUnionPayFetcher {

    //渠道支付结果: 1成功, 其他失败
    public static void onChannelPayResult(int code, String msg) {
        if (code == 1) {
            IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
            if (callback != null) {
                callback.onPaySuccess();
            }
        } else {
            onPayFail(code, msg);
        }
    }

    static void onPayFail(int code, String msg) {
        IHuoUnionSDKCallback callback = HuoUnionSDK.getInstance().getGameCallback();
        if (callback != null) {
            callback.onPayFail(code, msg);
        }
    }

    //模拟支付
    public static void testPay(String orderId) {
        // Both requests share OrderStateCallback, which accepts QueryOrderResultBean or any
        // subtype, such as QueryOrder used by queryOrder.
        NetworkApi.getInstance().testPay(orderId).enqueue(new OrderStateCallback<QueryOrderResultBean>());
    }

    //查询订单状态
    static void queryOrder(String orderId) {
        NetworkApi.getInstance().getQueryOrder(orderId).enqueue(new OrderStateCallback<QueryOrder>());
    }

    /**
     * 按订单状态回调支付结果
     */
    private static class OrderStateCallback<T extends QueryOrderResultBean> extends BaseServerCallback<T> {
        @Override
        public void onSuccess(T result, String message) {
            if (result != null && result.status == QueryOrderResultBean.STATUS_PAID) {
                // Success goes through onChannelPayResult with code 1, the same path a
                // channel-reported success takes.
                onChannelPayResult(1, message);
            } else {
                // An unpaid or missing status is reported with code -1 and a fixed message, not
                // the server's message.
                onPayFail(-1, "订单未支付");
            }
        }

        @Override
        public void onError(Result<T> result, String message) {
            onPayFail(result.code, message);
        }
    }
}
