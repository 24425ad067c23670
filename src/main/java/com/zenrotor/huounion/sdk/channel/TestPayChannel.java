/*
 * Test payment channel that never charges: it shows a dialog on the SDK context, and one button
 * asks the server to simulate payment for the order while the other reports a failure through
 * HuoUnionPayFetcher at once. A missing context or an exception while building the dialog also
 * ends in a -1 pay result.
 */
package com.zenrotor.huounion.sdk.channel;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrotor.huounion.sdk.Constants;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPayFetcher;
import com.zenrotor.huounion.sdk.pay.IPay;
import com.zenrotor.huounion.sdk.pay.PayInfoWrapper;

/**
 * 分平台SDK支付渠道测试类, 弹窗选择模拟支付成功或失败
 */
public class TestPayChannel implements IPay {
    /**
     * Channel id comes from the test-payment plugin type in Constants.
     */
    public static final int CHANNEL_ID = Constants.PLUGIN_TYPE_TEST_PAY;

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for every method name, so no operation is filtered out for this channel.
        return true;
    }

    @Override
    public void pay(final PayInfoWrapper wrapper, UserToken userToken) {
        // No dialog can be built without a context, so the order fails at once with code -1 and a
        // message asking the player to restart the game.
        if (HuoUnionSDK.getInstance().getContext() == null) {
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败，关闭游戏重启试试");
            return;
        }

        // Creating or showing the dialog can throw; the catch turns that into the same -1 pay
        // failure, so the caller still gets a result.
        try {
            new AlertDialog.Builder(HuoUnionSDK.getInstance().getContext(), AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("支付选择")
                    .setNegativeButton("模拟成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button calls testPay with the wrapper's order id; the
                            // pay result comes from that call, not from here.
                            HuoUnionPayFetcher.testPay(wrapper.orderInfo.getOrderId());
                        }
                    })
                    .setPositiveButton("模拟失败", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The positive button reports failure with code -1 without contacting
                            // the server.
                            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            HuoUnionPayFetcher.onChannelPayResult(-1, "支付失败");
        }
    }
}
