/*
 * Lifecycle and result callbacks of the game's main activity that a channel plugin can receive.
 * onBackPressed returns true when the channel has handled the exit itself.
 */
package com.zenrotor.huounion.sdk.plugin;

import android.content.Intent;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 渠道接收的游戏主活动生命周期
 */
@NotProguard
public interface IActivityListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    //返回true表示渠道处理了退出
    boolean onBackPressed();
}
