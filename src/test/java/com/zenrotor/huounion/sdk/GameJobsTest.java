/*
 * Drives the SDK through its game-facing helpers against the test server: init, role reports,
 * exit, share, float button and kill, lifecycle forwarding to a channel, and teardown. Results are
 * read from the shared GameCallback, the server's recorded requests, Robolectric shadows, and the
 * recording channel defined below.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import com.zenrotor.huounion.sdk.app.InnerSDK;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.plugin.IApplicationPlusListener;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameJobsTest extends UnionTestCase {

    /** A channel's activity listener and application proxy: each call as one line. */
    public static class ChannelRecorder implements IActivityListener, IApplicationPlusListener {
        /**
         * Static so that instances the SDK creates by reflection from a class name record into the
         * same list the test reads. Tests clear it before use.
         */
        static final List<String> calls = new ArrayList<>();
        /**
         * The value onBackPressed returns. When true, exitGame produces no result for the game, as
         * the exit test checks.
         */
        boolean takesBack;

        public void onStart() { calls.add("start"); }
        public void onResume() { calls.add("resume"); }
        public void onPause() { calls.add("pause"); }
        public void onStop() { calls.add("stop"); }
        public void onRestart() { calls.add("restart"); }
        public void onDestroy() { calls.add("destroy"); }
        public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permissions " + requestCode); }
        public boolean onBackPressed() { calls.add("back"); return takesBack; }
        public void onProxyCreate(Application application) { calls.add("create"); }
        public void onProxyAttachBaseContext(Application application, Context base) { calls.add("attach"); }
        public void onProxyConfigurationChanged(Configuration config) { calls.add("configuration"); }
        public void onProxyTerminate() { calls.add("terminate"); }
    }

    @Test
    public void initStoresTheStartupAnswerAndReportsTheEvent() throws Exception {
        // The game id is already read from config before init is called.
        assertEquals(1001, HuoUnionSDK.getInstance().getGameID());
        initGame();
        assertEquals("init 1 初始化成功", callback.await("init"));
        long end = System.currentTimeMillis() + 5000;
        // Update info arrives after the init result, so the test keeps idling until it is set, for
        // up to 5 seconds.
        while (HuoUnionSDK.getInstance().getUpdateInfo() == null && System.currentTimeMillis() < end) {
            GameCallback.idle();
        }
        // The login URL and the check flag come from the server's startup answer.
        assertEquals("http://127.0.0.1:18231/login", HuoUnionSDK.getInstance().getLogin_url());
        assertFalse(HuoUnionSDK.getInstance().isCheck());
        assertEquals("1.0.8", HuoUnionSDK.getInstance().getUpdateInfo().version);
        List<Map<String, String>> events = server.requests("v1/hu/event");
        // Init is also reported to the server as an event whose type is init.
        assertEquals("init", events.get(events.size() - 1).get("event-type"));

        // Only a type 6 plugin is configured now, and it does not implement IUser, so a second
        // init finds no login plugin.
        configurePlugins(Collections.singletonMap(6, "com.zenrotor.huounion.sdk.channel.TestPayChannel"));
        callback.results.clear();
        HuoUnionHelper.getInstance().init(gameController.get(), callback, false);
        assertEquals("init -1 未配置登录插件", callback.await("init"));
    }

    @Test
    public void roleReportReachesTheServer() {
        loginThroughTestChannel();
        HuoUnionUserInfo role = new HuoUnionUserInfo();
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        HuoUnionHelper.getInstance().submitRoleEvent(role);
        // A server success reaches the game as code 1 with the server's message, and the SDK keeps
        // the role's id and server name.
        assertEquals("role 1 success", callback.await("role"));
        assertEquals("r1", HuoUnionSDK.getInstance().getRoleId());
        assertEquals("一区", HuoUnionSDK.getInstance().getGameServerName());
        List<Map<String, String>> reports = server.requests("v1/hu/user/uprole");
        // The server received the role name under a role- prefixed key.
        assertEquals("勇者", reports.get(reports.size() - 1).get("role-role_name"));

        callback.results.clear();
        HuoUnionHelper.getInstance().submitRoleEvent(new HuoUnionUserInfo());
        // An empty role is refused by the server with 400, and the game gets that code unchanged.
        assertEquals("role 400 角色id为空", callback.await("role"));
    }

    @Test
    public void exitShareAndFloatButton() {
        Activity game = initGame();
        HuoUnionHelper.getInstance().exitGame();
        // With no activity listener set, exitGame reports -1.
        assertEquals("exit -1", callback.await("exit"));
        ChannelRecorder channel = new ChannelRecorder();
        channel.takesBack = true;
        HuoUnionSDK.getInstance().setActivityListener(channel);
        callback.results.clear();
        HuoUnionHelper.getInstance().exitGame();
        GameCallback.idle();
        // A channel that takes the back press handles exit itself, so the game gets no result.
        assertTrue(callback.results.isEmpty());

        HuoUnionHelper.getInstance().showDefaultExitUI();
        // In the default exit dialog, the fail button gives exit 1 and the success button gives
        // exit 0.
        press(FAIL_BUTTON);
        assertEquals("exit 1", callback.await("exit"));
        callback.results.clear();
        HuoUnionHelper.getInstance().showDefaultExitUI();
        press(SUCCESS_BUTTON);
        assertEquals("exit 0", callback.await("exit"));

        final List<String> shares = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString(InnerSDK.SHARE_TEXT, "来玩");
        HuoUnionSDK.getInstance().share(InnerSDK.SHARE_TYPE_WECHAT, bundle, (code, msg) -> shares.add(code + " " + msg));
        // Without share params, the callback gets -1 before share returns.
        assertEquals("-1 未配置分享参数", shares.get(0));
        InnerSDK.getInstance().initShareParams("", "wx-id", "");
        HuoUnionSDK.getInstance().share(InnerSDK.SHARE_TYPE_WECHAT, bundle, (code, msg) -> shares.add(code + " " + msg));
        // With a WeChat id set, the text goes out as an intent aimed at the WeChat package.
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("来玩", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing without a type opens the system chooser.
        HuoUnionSDK.getInstance().share(bundle, (code, msg) -> shares.add(code + " " + msg));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(game).getNextStartedActivity().getAction());
        HuoUnionSDK.getInstance().share(bundle, null);
        // With a null callback, no activity is started, and shares holds exactly three entries,
        // one from each earlier call.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(3, shares.size());

        HuoUnionHelper.getInstance().showFloatButton();
        HuoUnionHelper.getInstance().hideFloatButton();
        // Each float button call logs once under the HuosdkManager tag, two entries in all.
        assertEquals(2, ShadowLog.getLogsForTag("HuosdkManager").size());

        HuoUnionHelper.getInstance().killGame(game);
        GameCallback.idle();
        assertTrue(game.isFinishing());
        // killGame both finishes the activity and kills the process, checked through Robolectric's
        // shadow.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheChannelAndTeardownEndsTheSdk() {
        ChannelRecorder.calls.clear();
        initGame();
        // The listener is set after init, so only lifecycle calls from here on are recorded.
        HuoUnionSDK.getInstance().setActivityListener(new ChannelRecorder());
        // The controller's restart reaches the channel as start only. The restart entry comes from
        // the explicit helper call below.
        gameController.pause().stop().restart().resume();
        HuoUnionHelper.getInstance().onActivityResult(7, Activity.RESULT_OK, null);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(8, new String[0], new int[0]);
        HuoUnionHelper.getInstance().onNewIntent(new Intent());
        HuoUnionHelper.getInstance().onRestart();
        gameController.pause().stop().destroy();
        // The expected list fixes every forwarded call and its order. The single destroy() at the
        // end appears as two destroy entries.
        assertEquals("[pause, stop, start, resume, result 7, permissions 8, newIntent, restart, pause, stop, destroy, destroy]",
                ChannelRecorder.calls.toString());
        // After destroy, the SDK no longer holds a context or a game callback.
        assertNull(HuoUnionSDK.getInstance().getContext());
        assertNull(HuoUnionSDK.getInstance().getGameCallback());
    }

    @Test
    public void channelApplicationGetsTheAppHooks() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // This meta-data key names the channel application class, which the SDK creates by
        // reflection and then sends the app hooks to.
        metaData.putString("HUO_CHANNEL_APP_NAME", ChannelRecorder.class.getName());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ChannelRecorder.calls.clear();
        HuoUnionSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        HuoUnionSDK.getInstance().onAppCreate(app);
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        // Each app hook reaches the channel once, in this order.
        assertEquals("[attach, create, configuration, terminate]", ChannelRecorder.calls.toString());

        // A class that cannot be loaded is tolerated: no calls are recorded, and the SDK keeps its
        // config, with the game id still 1001.
        metaData.putString("HUO_CHANNEL_APP_NAME", ".channel.Missing");
        HuoUnionSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        app.onTerminate();
        assertEquals(4, ChannelRecorder.calls.size());
        assertEquals(1001, HuoUnionSDK.getInstance().getGameID());
    }
}
