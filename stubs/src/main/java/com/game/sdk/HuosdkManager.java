/*
 * Stand-in for the platform SDK's HuosdkManager, which no registry serves: it only logs that its
 * float view is shown or removed, under the tag "HuosdkManager".
 */
package com.game.sdk;

import android.util.Log;

public class HuosdkManager {
    private static final HuosdkManager INSTANCE = new HuosdkManager();

    public static HuosdkManager getInstance() {
        return INSTANCE;
    }

    public void showFloatView() {
        Log.i("HuosdkManager", "showFloatView");
    }

    public void removeFloatView() {
        Log.i("HuosdkManager", "removeFloatView");
    }
}
