/*
 * Stand-in for com.android.support:multidex, which no registry here serves. On API 21 and later
 * the platform loads every dex file of the app itself, so install has nothing to do.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    /**
     * Empty on every API level; the library loads secondary dex files itself below API 21.
     */
    public static void install(Context context) {
        // nothing to load: the platform (ART) has loaded the secondary dex files already
    }
}
