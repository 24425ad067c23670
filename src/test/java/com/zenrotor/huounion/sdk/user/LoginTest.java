/*
 * Tests login against the local server. The test channel is checked for a stored session and
 * account row, and for its three failure paths: a fail press, an HTTP 500 and no network. The web
 * channel is driven through its page: URL interception, cancel, the "zenrotor" JavaScript bridge
 * and switchLogin. The last test checks that the heartbeat stops after a logout and that a 1016
 * answer forces a logout. The helper methods open the started login page and reach its WebView and
 * bridge.
 */
package com.zenrotor.huounion.sdk.user;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.UnionTestCase;
import com.zenrotor.huounion.sdk.domain.pojo.UserDb;
import com.zenrotor.huounion.sdk.pay.PayJsBridge;
import com.zenrotor.huounion.sdk.user.db.UserDbStore;

import com.zenrotor.huounion.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends UnionTestCase {

    @Test
    public void testChannelLoginKeepsTheSessionAndTheAccount() {
        loginThroughTestChannel();

        assertTrue(HuoUnionSDK.getInstance().isAccountLogin());
        // The cp_mem_id handed to the game must be the same one the SDK keeps in its own token.
        assertEquals(HuoUnionSDK.getInstance().getSdkToken().cp_mem_id, callback.token.cp_mem_id);
        assertEquals(HuoUnionSDK.getInstance().getUser().token, HuoUnionSDK.getInstance().getToken());
        // The channel member id sent with the login request is the key that UserDbStore saved the
        // account under.
        String memId = server.requests("v1/hu/user/login").get(0).get("mem-mem_id");
        UserDb saved = UserDbStore.getInstance().findByMemId(memId);
        assertEquals(HuoUnionSDK.getInstance().getUser().h_username, saved.h_username);
    }

    @Test
    public void testChannelFailures() {
        initGame();
        HuoUnionHelper.getInstance().login();
        press(FAIL_BUTTON);
        assertEquals("loginFail -1 模拟登录失败", callback.await("loginFail"));

        callback.results.clear();
        // Only the next request gets a 500 with an empty body, which the SDK reports as a parse
        // error.
        server.failNextWith(500);
        HuoUnionHelper.getInstance().login();
        press(SUCCESS_BUTTON);
        assertEquals("loginFail -1 格式解析出错，请稍后重试", callback.await("loginFail"));
        callback.results.clear();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the SDK reports the network message, and the account stays logged
        // out.
        shadowOf(manager).setActiveNetworkInfo(null);
        HuoUnionHelper.getInstance().login();
        press(SUCCESS_BUTTON);
        assertEquals("loginFail -1 网络不给力哦，请检查网络设置", callback.await("loginFail"));
        assertFalse(HuoUnionSDK.getInstance().isAccountLogin());
    }

    @Test
    public void webChannelLoginThroughThePageBridge() throws Exception {
        // Plugin row 5 alone is configured, so login opens WebLoginActivity instead of the dialog.
        configurePlugins(Collections.singletonMap(5, "com.zenrotor.huounion.sdk.channel.WebUserChannel"));
        initGame();
        callback.await("init 1");
        HuoUnionHelper.getInstance().login();
        WebLoginActivity page = openedLoginPage(0);
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // URLs under login_url stay in the WebView and return false. Any other URL is handed to a
        // started activity with that URL as its data, and returns true.
        assertFalse(client.shouldOverrideUrlLoading(webView, HuoUnionSDK.getInstance().getLogin_url() + "?page=2"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", shadowOf(page).getNextStartedActivity().getDataString());
        // Pressing cancel reports code 0, not -1.
        page.findViewById(MResource.getIdByName(page, "R.id.huo_sdk_iv_cancel")).performClick();
        assertEquals("loginFail 0 取消登录", callback.await("loginFail"));
        callback.results.clear();
        HuoUnionHelper.getInstance().login();
        page = openedLoginPage(0);

        // An empty member id goes to the server, which answers 400, and the SDK passes that code
        // and message on to the game.
        bridge(page).loginSuccess("", "token");
        assertEquals("loginFail 400 渠道账号或token为空", callback.await("loginFail"));

        // A valid bridge call finishes the page and saves the account row under "channel-member".
        bridge(page).loginSuccess("channel-member", "channel-token");
        callback.await("loginSuccess");
        assertTrue(page.isFinishing());
        assertEquals(HuoUnionSDK.getInstance().getUser().h_username, UserDbStore.getInstance().findByMemId("channel-member").h_username);

        // switchLogin logs out with code 1 and opens the page again with the switchLogin extra set
        // to 1.
        HuoUnionHelper.getInstance().switchLogin();
        callback.await("logout 1");
        assertFalse(HuoUnionSDK.getInstance().isAccountLogin());
        openedLoginPage(1).onBackPressed();
        assertEquals("loginFail 0 取消登录", callback.await("loginFail 0"));
    }

    private WebLoginActivity openedLoginPage(int switchLogin) {
        Intent intent = shadowOf(gameController.get()).getNextStartedActivity();
        // The default of -1 makes a missing extra fail this check.
        assertEquals(switchLogin, intent.getIntExtra("switchLogin", -1));
        WebLoginActivity page = Robolectric.buildActivity(WebLoginActivity.class, intent).setup().get();
        assertEquals(HuoUnionSDK.getInstance().getLogin_url(), shadowOf(webView(page)).getLastLoadedUrl());
        return page;
    }

    private static PayJsBridge bridge(WebLoginActivity page) {
        return (PayJsBridge) shadowOf(webView(page)).getJavascriptInterface("zenrotor");
    }

    private static WebView webView(WebLoginActivity page) {
        return page.findViewById(MResource.getIdByName(page, "R.id.huo_sdk_wv_content"));
    }

    @Test
    public void logoutAndForcedLogoutStopTheHeartbeat() {
        loginThroughTestChannel();
        // idleFor moves the main looper's clock forward by one interval, so exactly one heartbeat
        // is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HuoUnionUserFetcher.ONLINE_LOG_INTERVAL));
        awaitRequests("v1/hu/heartbeat", 1);

        HuoUnionHelper.getInstance().logout();
        assertEquals("logout 0", callback.await("logout"));
        assertNull(HuoUnionSDK.getInstance().getUser());
        assertEquals("", HuoUnionSDK.getInstance().getToken());
        // After logout, two more intervals pass with no new heartbeat request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HuoUnionUserFetcher.ONLINE_LOG_INTERVAL * 2));
        awaitRequests("v1/hu/heartbeat", 1);

        callback.results.clear();
        HuoUnionHelper.getInstance().login();
        press(SUCCESS_BUTTON);
        callback.await("loginSuccess");
        String memId = server.requests("v1/hu/user/login").get(0).get("mem-mem_id");
        // Logging in again with the same member id must not add a second row for that id.
        int rows = 0;
        for (UserDb user : UserDbStore.getInstance().listUsers()) {
            rows += memId.equals(user.sdk_mem_id) ? 1 : 0;
        }
        assertEquals(1, rows);
        // With every session dropped, the uprole request gets 1016, which the SDK turns into a
        // "logout -1" callback.
        server.dropSessions();
        HuoUnionHelper.getInstance().submitRoleEvent(new HuoUnionUserInfo());
        assertEquals("logout -1", callback.await("logout"));
        assertFalse(HuoUnionSDK.getInstance().isAccountLogin());
    }

    private static void awaitRequests(String path, int count) {
        // The loop polls for up to 3 seconds, then asserts the exact count, so too many requests
        // also fail.
        long end = System.currentTimeMillis() + 3000;
        while (server.requests(path).size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, server.requests(path).size());
    }
}
