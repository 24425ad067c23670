/*
 * Holds fixed values the SDK reads at runtime: the server base address, a public key, a log tag,
 * numeric plugin type codes, asset configuration file names, and keys looked up in the app's
 * meta-data or developer parameters. HuoUnionSDK reads the channel application key and the debug
 * mode key while attaching the base context. It uses DEFAULT_PKG_NAME as the prefix for class
 * names that start with a dot.
 */
package com.zenrotor.huounion.sdk;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * sdk常量(不能随意更改)
 */
@NotProguard
public class Constants {

    public static final String SERVER = "http://unapi.union.example/api/";

    public static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMbOITN6Xj4/GHwZoSPY1+kT+91fxCJoIO1e3TmzsjgL0dTGuCuJV3DYMNjmwINJczEA6AMriVmCN9ahKL0pHiJ6MEp1R2MgBRZN7oMk72i5VgDD9lwkBnWurEDYWB9iVDSyvCyM+8GnsLp0y74nvmLNYh+yShYFeNiXdu9EJVkwIDAQAB";


    public static final String SDK_TAG = "HUO_SDK";


    /**
     * Plugin type codes run from 1 to 7, and each value marks one role a plugin can take.
     */
    public static final int PLUGIN_TYPE_USER = 1;//渠道的sdk,可以支持登录和充值
    public static final int PLUGIN_TYPE_PAY = 2;//充值sdk,支持多种充值方式，但是不支持登录,如支付宝，钱包，快钱等等
    public static final int PLUGIN_TYPE_SHARE = 3;//分享插件，支持微信,qq,微博分享
    public static final int PLUGIN_TYPE_BACKUP_PAY = 4;//支持主用sdk充值，主用sdk不存在或者初始化失败后，用备用sdk充值
    public static final int PLUGIN_TYPE_BACKUP_LOGIN = 5;//支持主用sdk登录，主用sdk不存在或者失败后，用备用sdk登录
    public static final int PLUGIN_TYPE_TEST_PAY = 6;//用于支付测试
    public static final int PLUGIN_TYPE_TEST_LOGIN = 7;//用于登录测试

    //联运sdk配置文件
    public static final String ASSERT_CONFIG_PROPERTY = "developer_config.properties";
    public static final String ASSERT_CONFIG_PLUGIN = "plugin_config.xml";
    public static final String HS_ASSERT_CONFIG_PROPERTY = "hs_developer_config.properties";//HS配置文件
    public static final String HS_ASSERT_CONFIG_PLUGIN = "hs_plugin_config.xml";//HS插件配置文件

    //渠道应用程序--add
    static final String ASSERT_CHANNEL_APP_NAME = "HUO_CHANNEL_APP_NAME";

    //当前的包名--前缀 com.zenrotor.huounion
    public static final String DEFAULT_PKG_NAME = "com.zenrotor.huounion";


    //调试模式
    static final String ASSERT_DEBUG_MODE = "debug_mode";
}
