package com.zenrotor.huounion.sdk;

/**
 * Build information of the sdk.
 */
public final class BuildInfo {

    /**
     * The package name of the sdk.
     */
    public static final String packageName = "com.zenrotor.huounion.sdk";


    /**
     * The version code of the sdk.
     */
    public static final int versionCode = 1008;

    /**
     * The version name of the sdk.
     */
    public static final String versionName = "1.0.8";


    /**
     * The flavor this environment is for
     */
    public static final String flavor = "";

    /**
     * The buildType in this environment
     */
    public static final String buildType = "release";

    /**
     * Whether we're debugging
     */
    public static final boolean debug = false;

}
