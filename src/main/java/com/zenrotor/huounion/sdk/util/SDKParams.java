/*
 * Typed read access to the developer properties loaded from assets.
 */
package com.zenrotor.huounion.sdk.util;

import java.util.Properties;

/**
 * developer_config.properties 中的参数
 */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        String value = properties.getProperty(key);
        // Values are trimmed, so "1001 " reads as 1001. A missing key gives null.
        return value == null ? null : value.trim();
    }

    public int getInt(String key) {
        // A missing or non-numeric value throws NumberFormatException.
        return Integer.parseInt(getString(key));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // A present key reads as true only for "true" in any letter case. Anything else gives
        // false.
        return contains(key) ? Boolean.parseBoolean(getString(key)) : defaultValue;
    }
}
