/*
 * Builds the common parameters sent with requests: game, app and channel ids, device id and model,
 * SDK version and login token, all under phone- keys in a sorted map. getEventInfo adds an event's
 * fields through MapUtil to a fresh copy of this map, so each call returns a new map that the
 * caller may change.
 */
package com.zenrotor.huounion.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenrotor.huounion.sdk.BuildInfo;
import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.domain.pojo.Event;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 每个请求都带的游戏、渠道、设备和登录信息
 */
public class PhoneInfoMap {
    private String deviceId;

    private static class SingletonHolder {
        private static PhoneInfoMap instance = new PhoneInfoMap();
    }

    public static PhoneInfoMap getInstance() {
        return SingletonHolder.instance;
    }

    public Map<String, String> getPhoneInfo() {
        HuoUnionSDK sdk = HuoUnionSDK.getInstance();
        Map<String, String> map = new TreeMap<>();
        map.put("phone-game_id", String.valueOf(sdk.getGameID()));
        map.put("phone-app_id", String.valueOf(sdk.getAppId()));
        map.put("phone-channel", String.valueOf(sdk.getCurrentPlatform()));
        map.put("phone-device_id", getDeviceId());
        map.put("phone-device_model", Build.MODEL);
        map.put("phone-sdk_version", BuildInfo.versionName);
        // Sent as an empty string when no token is set, so the key is always present.
        map.put("phone-token", sdk.getToken() == null ? "" : sdk.getToken());
        return map;
    }

    public Map<String, String> getEventInfo(Event event) {
        Map<String, String> map = getPhoneInfo();
        // An Event's keys carry the event- prefix, so they sit beside the phone- keys instead of
        // replacing them.
        map.putAll(MapUtil.format(event));
        return map;
    }

    //ANDROID_ID, 没有时用保存的随机id
    private synchronized String getDeviceId() {
        // Worked out once and cached. The method is synchronized so that concurrent first calls
        // agree on one id, and it needs the AppContextHelper context to be set by then.
        if (deviceId == null) {
            Context context = AppContextHelper.getContext();
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                SharedPreferences prefs = context.getSharedPreferences("huounion_device", Context.MODE_PRIVATE);
                deviceId = prefs.getString("device_id", null);
                // The random id is saved, so a device without ANDROID_ID keeps the same id across
                // restarts.
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString();
                    prefs.edit().putString("device_id", deviceId).apply();
                }
            }
        }
        return deviceId;
    }
}
