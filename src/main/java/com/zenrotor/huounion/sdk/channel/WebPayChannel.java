/*
 * Backup payment channel that opens WebPayActivity with the order id and pay URL from the order
 * info and the product price and name from the pay info, leaving the payment and its result to
 * that activity.
 */
package com.zenrotor.huounion.sdk.channel;

import com.zenrotor.huounion.sdk.Constants;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;
import com.zenrotor.huounion.sdk.pay.WebPayActivity;

public class WebPayChannel implements IPay {
    public static final int CHANNEL_ID = Constants.PLUGIN_TYPE_BACKUP_PAY;

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(final PayInfoWrapper wrapper, UserToken userToken) {
        //在主线程里打开网页支付页面
        HuoUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Posted through runOnMainThread so the activity starts on the main thread
                // whatever thread pay was called on; orderInfo and payInfo are read only when the
                // task runs.
                WebPayActivity.start(HuoUnionSDK.getInstance().getContext(), wrapper.orderInfo.getOrderId(), wrapper.orderInfo.getPayUrl(), wrapper.payInfo.getProductPrice(), wrapper.payInfo.getProductName());

            }
        });
    }
}
