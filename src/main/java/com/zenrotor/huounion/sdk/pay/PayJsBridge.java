/*
 * Object exposed to page JavaScript on both the login page and the pay page. On a login page it
 * reports whether this is an account switch, and loginSuccess hands the channel account to
 * HuoUnionUserFetcher and closes the page. On a pay page the start intent carries an order id. The
 * owning activity forwards onResume, onActivityResult and onDestroy, and each of them can trigger
 * a status query through HuoUnionPayFetcher. queried limits that query to one per page.
 */
package com.zenrotor.huounion.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;

/**
 * 网页的js对象"zenrotor": 登录页回传渠道账号; 支付页关闭或返回时查询订单状态
 */
@NotProguard
public class PayJsBridge {
    static final String EXTRA_ORDER_ID = "orderId";

    /**
     * Cleared in onDestroy, and loginSuccess checks it for null before finishing the page.
     */
    private Activity activity;
    private final int switchLogin;
    private final String orderId;//支付页打开的订单, 登录页为null
    /**
     * False until the first onResume, because that first resume is the initial display and not a
     * return to the page.
     */
    private boolean resumed;
    private boolean queried;

    public PayJsBridge(Activity activity, int switchLogin) {
        this.activity = activity;
        this.switchLogin = switchLogin;
        this.orderId = activity.getIntent().getStringExtra(EXTRA_ORDER_ID);
    }

    //登录页是否为切换账号: 1是, 0否
    @JavascriptInterface
    public int getSwitchLogin() {
        return switchLogin;
    }

    //登录页回传渠道账号
    @JavascriptInterface
    public void loginSuccess(String mem_id, String user_token) {
        HuoUnionUserFetcher.accountSuccess(new Mem(mem_id, user_token));
        // Copied to a local so the posted runnable still holds the page if onDestroy clears the
        // field in the meantime.
        final Activity page = activity;
        if (page != null) {
            // JavascriptInterface methods run off the main thread, so finish is posted to the UI
            // thread.
            page.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    page.finish();
                }
            });
        }
    }

    //从支付应用返回
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        queryOrder();
    }

    //再次回到支付页时查询订单
    public void onResume() {
        // The first resume only sets the flag. A later resume means the player came back, for
        // example from a pay app, and triggers the query.
        if (resumed) {
            queryOrder();
        }
        resumed = true;
    }

    public void onDestroy() {
        queryOrder();
        activity = null;
    }

    //每个订单只查询并回调一次
    private void queryOrder() {
        if (orderId == null || queried) {
            return;
        }
        // Set before the request, so any later trigger is ignored, and a failed query is not
        // retried.
        queried = true;
        HuoUnionPayFetcher.queryOrder(orderId);
    }
}
