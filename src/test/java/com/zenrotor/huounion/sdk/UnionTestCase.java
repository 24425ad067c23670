/*
 * Base class for the SDK's Robolectric tests. One local UnionServerStub is shared by every test of
 * a class: it starts before the first test and stops after the last. Before each test the SDK's
 * login state is cleared. The helpers drive the SDK the way a game would: configurePlugins
 * rewrites PluginManager's private maps by reflection, and press polls for the next dialog and
 * clicks it. loginThroughTestChannel chains initGame, login and a success press, and waits on
 * callback.await between the steps.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;

import com.zenrotor.huounion.stub.UnionServerStub;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenrotor.huounion.sdk.plugin.PluginManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Runs under Robolectric with HuoUnionApplication (robolectric.properties) and the union server
 * stand-in on the port that developer_config.properties names, up before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnionTestCase {
    protected static UnionServerStub server;
    protected final GameCallback callback = new GameCallback();
    protected ActivityController<Activity> gameController;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static, so it listens before any test's init sends its startup request,
        // and tests can read what earlier tests in the class sent.
        server = new UnionServerStub(UnionServerStub.DEFAULT_PORT);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The SDK's singletons outlive a test in Robolectric's sandbox: each test starts logged out. */
    @Before
    public void loggedOut() {
        HuoUnionSDK.getInstance().setSdkToken(null);
        HuoUnionSDK.getInstance().setUser(null);
        // The token goes back to the empty string, not null, which is the same value LoginTest
        // expects after a logout.
        HuoUnionSDK.getInstance().setToken("");
    }

    /** Replaces the plugin rows read from plugin_config.xml, as a game's own config would list them. */
    @SuppressWarnings("unchecked")
    protected static void configurePlugins(Map<Integer, String> rows) throws Exception {
        // Both maps are emptied, but only pluginNames is refilled, so plugins starts empty. With
        // rows {7: TestUserChannel, 4: WebPayChannel}, pluginNames holds exactly those two entries
        // afterwards.
        for (String name : new String[]{"plugins", "pluginNames"}) {
            Field field = PluginManager.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<Integer, Object>) field.get(PluginManager.getInstance())).clear();
        }
        Field field = PluginManager.class.getDeclaredField("pluginNames");
        field.setAccessible(true);
        ((Map<Integer, String>) field.get(PluginManager.getInstance())).putAll(rows);
    }

    /**
     * This is the dialog clicked by the last press. It is static, so it outlives the test instance
     * that set it.
     */
    private static AlertDialog pressed;

    /** Waits for the SDK's next dialog and presses one of its buttons. */
    protected void press(int which) {
        // The loop idles for up to 5 seconds until the latest dialog is non-null and differs from
        // the one pressed before. When the time runs out it goes on with whatever dialog is
        // latest.
        long end = System.currentTimeMillis() + 5000;
        while ((ShadowAlertDialog.getLatestAlertDialog() == pressed || ShadowAlertDialog.getLatestAlertDialog() == null)
                && System.currentTimeMillis() < end) {
            GameCallback.idle();
        }
        pressed = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pressed.getButton(which).performClick();
    }

    /**
     * These constants fix which button of the SDK's dialog counts as success and which as failure.
     */
    protected static final int SUCCESS_BUTTON = DialogInterface.BUTTON_NEGATIVE;
    protected static final int FAIL_BUTTON = DialogInterface.BUTTON_POSITIVE;

    /** The game's main activity, created and resumed, calls init as a game does in onCreate. */
    protected Activity initGame() {
        // setup() creates, starts and resumes the activity. The controller is kept so tests can
        // read the intents this activity starts.
        gameController = Robolectric.buildActivity(Activity.class).setup();
        HuoUnionHelper.getInstance().init(gameController.get(), callback, false);
        return gameController.get();
    }

    /** Init, then login through the test user channel's "模拟成功". */
    protected void loginThroughTestChannel() {
        initGame();
        // The test waits for init before calling login, so the login runs on an initialized SDK.
        callback.await("init");
        HuoUnionHelper.getInstance().login();
        press(SUCCESS_BUTTON);
        callback.await("loginSuccess");
    }
}
