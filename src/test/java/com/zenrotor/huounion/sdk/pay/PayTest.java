/*
 * Tests the pay flow against the local server: paying before login, the test pay channel's dialog
 * outcomes and input errors, and the web pay channel's page lifecycle. Each result is read as a
 * string through callback.await. server.requests shows which form fields the SDK sent, keyed with
 * a group prefix such as "order-".
 */
package com.zenrotor.huounion.sdk.pay;

import android.content.Intent;
import android.widget.TextView;

import com.zenrotor.huounion.sdk.GameCallback;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.UnionTestCase;

import com.zenrotor.huounion.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends UnionTestCase {

    /**
     * Price 6f and product name "钻石" produce the pay page title "钻石 ￥6.0" that openPayPage checks.
     */
    private static Order order() {
        return new Order("cp-1", "gem", "钻石", 6f, "60钻石");
    }

    @Test
    public void payingBeforeLoginFailsWithoutPreorder() {
        initGame();
        // The server is shared by the whole class, so the test counts earlier preorders and then
        // checks that this pay call added none.
        int preorders = server.requests("v1/hu/preorder").size();
        HuoUnionHelper.getInstance().pay(order());
        assertEquals("payFail -1 请先登录", callback.await("pay"));
        assertEquals(preorders, server.requests("v1/hu/preorder").size());
    }

    @Test
    public void testPayChannel() {
        loginThroughTestChannel();
        HuoUnionHelper.getInstance().pay(order());
        press(SUCCESS_BUTTON);
        // A success press still reports unpaid, because the server keeps each new order unpaid
        // until markPaid is called.
        assertEquals("payFail -1 订单未支付", callback.await("pay"));
        Map<String, String> preorder = last("v1/hu/preorder");
        assertEquals("cp-1", preorder.get("order-cp_order_id"));
        assertEquals("5", preorder.get("role-event"));
        assertEquals("1001", preorder.get("phone-game_id"));

        // Earlier results are cleared before each step, so every await reads only the outcome of
        // that step.
        callback.results.clear();
        // markPaid changes the state of this order id, so the order query behind testPay now
        // returns the paid status.
        String orderId = last("v1/hu/test/pay").get("order-order_id");
        server.markPaid(orderId);
        HuoUnionPayFetcher.testPay(orderId);
        assertEquals("paySuccess", callback.await("pay"));

        callback.results.clear();
        HuoUnionHelper.getInstance().pay(order());
        press(FAIL_BUTTON);
        assertEquals("payFail -1 支付失败", callback.await("pay"));

        callback.results.clear();
        // A null cp order id reaches the server as empty, and the server rejects it with 400
        // before any order is created.
        HuoUnionHelper.getInstance().pay(new Order(null, "gem", "钻石", 6f, null));
        assertEquals("payFail 400 订单号或金额错误", callback.await("pay"));

        callback.results.clear();
        // The SDK is re-initialized with a null activity, after which pay fails with the restart
        // message instead of reaching the server.
        HuoUnionHelper.getInstance().init(null, callback, false);
        HuoUnionHelper.getInstance().pay(order());
        assertEquals("payFail -1 支付失败，关闭游戏重启试试", callback.await("pay"));
    }

    @Test
    public void webPayChannelAsksTheOrderStateWhenThePageIsLeft() throws Exception {
        // Plugin ids 7 and 4 replace the configured rows, so login goes through TestUserChannel
        // and pay goes through WebPayChannel.
        Map<Integer, String> plugins = new TreeMap<>();
        plugins.put(7, "com.zenrotor.huounion.sdk.channel.TestUserChannel");
        plugins.put(4, "com.zenrotor.huounion.sdk.channel.WebPayChannel");
        configurePlugins(plugins);
        loginThroughTestChannel();

        ActivityController<WebPayActivity> left = openPayPage();
        // The page is left and destroyed without paying, so the order state the SDK queries is
        // still unpaid.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertEquals("payFail -1 订单未支付", callback.await("pay"));

        callback.results.clear();
        ActivityController<WebPayActivity> page = openPayPage();
        server.markPaid(page.getIntent().getStringExtra("orderId"));
        // After several pause, stop and resume cycles and a final destroy, the paid order must
        // yield exactly one result, which the size check confirms.
        page.pause().stop().resume().pause().stop().destroy();
        assertEquals("paySuccess", callback.await("pay"));
        assertEquals(1, callback.results.size());
    }

    private static Map<String, String> last(String path) {
        return server.requests(path).get(server.requests(path).size() - 1);
    }

    private ActivityController<WebPayActivity> openPayPage() {
        HuoUnionHelper.getInstance().pay(order());
        Intent intent = null;
        long end = System.currentTimeMillis() + 5000;
        // The pay call goes through the server before the page opens, so the test polls for up to
        // 5 seconds for the started activity's intent.
        while (intent == null && System.currentTimeMillis() < end) {
            GameCallback.idle();
            intent = shadowOf(gameController.get()).getNextStartedActivity();
        }
        ActivityController<WebPayActivity> page = Robolectric.buildActivity(WebPayActivity.class, intent).setup();
        WebPayActivity activity = page.get();
        // urlParams must end with the pay_url that the server's preorder returned, "pay?order_id="
        // followed by the order id.
        assertTrue(intent.getStringExtra("urlParams").endsWith("pay?order_id=" + intent.getStringExtra("orderId")));
        assertEquals(intent.getStringExtra("urlParams"), shadowOf((android.webkit.WebView) activity.findViewById(MResource.getIdByName(activity, "R.id.huo_sdk_wv_content"))).getLastLoadedUrl());
        TextView title = activity.findViewById(MResource.getIdByName(activity, "R.id.huo_sdk_tv_charge_title"));
        assertEquals("钻石 ￥6.0", title.getText().toString());
        return page;
    }
}
