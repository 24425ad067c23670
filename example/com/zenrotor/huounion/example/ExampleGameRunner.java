/*
 * Runs ExampleGameActivity under Robolectric against a local union server stub and plays the
 * player's part. It idles the main looper and clicks each newly shown dialog once, until the
 * activity records an exit result or 20 seconds pass. It then asserts exit code 1, which the exit
 * dialog's positive button reports. The stub is stopped in finally, even when the activity or the
 * assertion fails.
 */
package com.zenrotor.huounion.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.zenrotor.huounion.stub.UnionServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android (Robolectric, with HuoUnionApplication and the shipped assets) and the player: starts
 * the union server stand-in and the game, presses "模拟成功" and the exit dialog's "确定", and idles the
 * main looper until the game has its exit result.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRunner {

    @Test
    public void playTheGame() throws Exception {
        UnionServerStub server = new UnionServerStub(UnionServerStub.DEFAULT_PORT);
        server.start();
        try {
            ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            AlertDialog pressed = null;
            // Wall-clock deadline of 20000 ms. The loop also ends as soon as exitResult is set.
            long end = System.currentTimeMillis() + 20000;
            while (game.exitResult == null && System.currentTimeMillis() < end) {
                // Runs queued main-thread work, such as callbacks posted to the main looper, so
                // the next step and its dialog can appear.
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                // pressed remembers the last clicked dialog, so a dialog that stays the latest one
                // is not clicked again.
                if (dialog != null && dialog != pressed && dialog.isShowing()) {
                    pressed = dialog;
                    // Clicks the negative button when its text is "模拟成功". Otherwise it clicks the
                    // positive button, which on the exit dialog is "确定" and reports exit code 1.
                    Button success = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    (success.getText().toString().equals("模拟成功") ? success : dialog.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
                }
                // The short sleep lets work on other threads progress between idles.
                Thread.sleep(10);
            }
            assertEquals(Integer.valueOf(1), game.exitResult);
        } finally {
            server.stop();
        }
    }
}
