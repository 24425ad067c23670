/*
 * Loads the developer properties asset and the application's manifest meta-data. When either
 * cannot be read, it returns an empty result instead of throwing.
 */
package com.zenrotor.huounion.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenrotor.huounion.sdk.Constants;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 读取assets中的配置和application的meta-data
 */
public class SDKTools {

    public static SDKParams getSDKParams(Context context) {
        Properties properties = new Properties();
        Reader reader = null;
        try {
            // The properties are read as UTF-8 text, so non-ASCII values load intact. A missing
            // asset is logged and gives empty params.
            reader = new InputStreamReader(context.getAssets().open(Constants.ASSERT_CONFIG_PROPERTY), "UTF-8");
            properties.load(reader);
        } catch (Exception e) {
            LogUtils.e("read " + Constants.ASSERT_CONFIG_PROPERTY + " fail", e);
        } finally {
            CloseUtils.closeIO(reader);
        }
        return new SDKParams(properties);
    }

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Callers always get a Bundle: an app without meta-data, or a failed lookup, gives an
            // empty one.
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("read meta-data fail", e);
        }
        return new Bundle();
    }
}
