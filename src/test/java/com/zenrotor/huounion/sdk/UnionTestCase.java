package com.zenrotor.huounion.sdk;

import android.app.Activity;

import com.zenrotor.huounion.stub.UnionServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        server = new UnionServerStub(UnionServerStub.DEFAULT_PORT);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The game's main activity, created and resumed, calls init as a game does in onCreate. */
    protected Activity initGame() {
        gameController = Robolectric.buildActivity(Activity.class).setup();
        HuoUnionHelper.getInstance().init(gameController.get(), callback, false);
        return gameController.get();
    }
}
