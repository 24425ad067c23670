/*
 * Looks up a resource id at runtime from a dotted name: "R.layout.main" splits into type layout
 * and name main in the current package.
 */
package com.zenrotor.huounion.sdk.util;

import android.content.Context;

/**
 * 按名字取资源id, 如 "R.layout.name"、"R.id.name"
 */
public class MResource {

    public static int getIdByName(Context context, String name) {
        String[] parts = name.split("\\.");
        // Only the second and third parts are used. Fewer than three parts throws, and an unknown
        // resource gives 0.
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
