/*
 * Singleton for the features the union SDK handles itself: text sharing and the default exit
 * dialog. share(type, bundle) checks that the type is 1 to 3 and that initShareParams configured
 * an id for it, then targets the package at the same index. share(bundle) opens a system chooser
 * instead. Both paths go through startShare, which reports 1 when an activity launches and -1 when
 * none handles the intent, through the game's share callback. showExitDialog reports the player's
 * choice through HuoUnionAppFetcher.onExitResult.
 */
package com.zenrotor.huounion.sdk.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionShareCallback;

/**
 * 联运sdk内部功能: 分享和默认退出界面
 */
public class InnerSDK {
    public static final int SHARE_TYPE_QQ = 1;
    public static final int SHARE_TYPE_WECHAT = 2;
    public static final int SHARE_TYPE_WEIBO = 3;

    //分享数据的键
    public static final String SHARE_TITLE = "title";
    public static final String SHARE_TEXT = "text";

    /**
     * Indexed by share type minus one, in the same order as shareIds and the SHARE_TYPE constants.
     */
    private static final String[] SHARE_PACKAGES = {"com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo"};

    /**
     * Starts as three nulls, so every typed share fails with "未配置分享参数" until initShareParams is
     * called.
     */
    private String[] shareIds = new String[3];
    private AlertDialog exitDialog;

    private static class SingletonHolder {
        private static InnerSDK instance = new InnerSDK();
    }

    public static InnerSDK getInstance() {
        return SingletonHolder.instance;
    }

    public void initShareParams(String qqAppId, String wechatAppId, String weiboAppKey) {
        // Argument order matters: the three ids become the ids for share types 1, 2 and 3.
        shareIds = new String[]{qqAppId, wechatAppId, weiboAppKey};
    }

    //分享到QQ、微信或微博
    public void share(int shareType, Bundle bundle) {
        if (shareType < SHARE_TYPE_QQ || shareType > SHARE_TYPE_WEIBO) {
            onShareResult(-1, "不支持的分享类型");
            return;
        }
        // Type 2, for example, reads shareIds[1] and later targets SHARE_PACKAGES[1]. An empty or
        // null id stops the share before any intent is built.
        if (TextUtils.isEmpty(shareIds[shareType - 1])) {
            onShareResult(-1, "未配置分享参数");
            return;
        }
        Intent intent = buildShareIntent(bundle);
        intent.setPackage(SHARE_PACKAGES[shareType - 1]);
        startShare(intent);
    }

    //系统分享
    public void share(Bundle bundle) {
        // The bundle's title also serves as the chooser title. No id check applies on this path.
        startShare(Intent.createChooser(buildShareIntent(bundle), bundle.getString(SHARE_TITLE)));
    }

    private Intent buildShareIntent(Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString(SHARE_TITLE));
        intent.putExtra(Intent.EXTRA_TEXT, bundle.getString(SHARE_TEXT));
        return intent;
    }

    private void startShare(Intent intent) {
        Context context = HuoUnionSDK.getInstance().getContext();
        // With no context from HuoUnionSDK, the Application is used instead. Starting an activity
        // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = AppContextHelper.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Code 1 only means the share app was launched, not that the user finished sharing.
            onShareResult(1, "分享已发送");
        } catch (ActivityNotFoundException e) {
            onShareResult(-1, "未安装分享应用");
        }
    }

    private void onShareResult(int code, String msg) {
        IHuoUnionShareCallback callback = HuoUnionSDK.getInstance().getGameShareCallback();
        if (callback != null) {
            callback.onShareResult(code, msg);
        }
    }

    //默认退出界面: 确定回调1, 取消回调0
    public void showExitDialog() {
        // The dialog is not cancelable, so back or an outside touch cannot close it. It closes
        // through a button, which reports 1 or 0, or through destroy, which reports nothing.
        exitDialog = new AlertDialog.Builder(HuoUnionSDK.getInstance().getContext(), AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HuoUnionAppFetcher.onExitResult(1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HuoUnionAppFetcher.onExitResult(0);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Dismisses a showing dialog without reporting an exit result, and drops the reference so the
     * dialog is no longer held.
     */
    public void destroy() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        exitDialog = null;
    }
}
