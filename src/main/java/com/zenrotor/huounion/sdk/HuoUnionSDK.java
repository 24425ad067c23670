/*
 * Central singleton holding SDK state: configuration read from assets and meta-data, the game's
 * activity and callbacks, the login token and user, and the current role. Start-up has a fixed
 * order. onAppAttachBaseContext loads parameters and may create a channel application listener by
 * class name. onAppCreate sets up the log configuration and the lifecycle manager. init then binds
 * the game activity and starts the user and pay modules. Activity lifecycle calls are relayed to
 * an optional activity listener and application calls to the application listener. exitSdk
 * releases the activity, the callback and pending HTTP calls.
 */
package com.zenrotor.huounion.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenrotor.huounion.sdk.lifecycle.ActivityLifecycleManager;
import com.zenrotor.huounion.sdk.lifecycle.EventDispatcher;
import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.app.HuoUnionAppFetcher;
import com.zenrotor.huounion.sdk.app.InnerSDK;
import com.zenrotor.huounion.sdk.domain.CallbackForwardImpl;
import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.domain.pojo.UnionSdkInit;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.HuoUnionPay;
import com.zenrotor.huounion.sdk.plugin.IActivityListener;
import com.zenrotor.huounion.sdk.plugin.IApplicationListener;
import com.zenrotor.huounion.sdk.plugin.IApplicationPlusListener;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionShareCallback;
import com.zenrotor.huounion.sdk.plugin.PluginManager;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.user.HuoUnionUserFetcher;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.HttpClientUtils;
import com.zenrotor.huounion.sdk.util.HuoUnionLog;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.SDKParams;
import com.zenrotor.huounion.sdk.util.SDKTools;

/**
 * 联运主sdk
 */
@NotProguard
public class HuoUnionSDK {

    /**
     * The Handler is bound to the main looper, so posted tasks run on the UI thread whichever
     * thread first touches the singleton. gameRole starts as an empty object, so the scene and
     * online-time setters have a target before any role is reported.
     */
    private HuoUnionSDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        gameRole = new HuoUnionUserInfo();
    }

    public static HuoUnionSDK getInstance() {
        return SdkHolder.instance;
    }

    private static class SdkHolder {
        private static HuoUnionSDK instance = new HuoUnionSDK();
    }


    //退出游戏
    public void exitGame() {
        // result is true only when a listener exists and its onBackPressed consumes the event.
        // Otherwise exit result -1 is sent.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean result = activityListener != null && activityListener.onBackPressed();
                if (!result) {
                    HuoUnionAppFetcher.onExitResult(-1);
                }
            }
        });
    }

    //退出sdk
    public void exitSdk() {
        //关闭在线日志
        HuoUnionUserFetcher.onlineLogClose();
        // Steps run in this order: online log closed, inner SDK destroyed, listener destroyed and
        // dropped, references cleared, then every queued and running call on the shared HTTP
        // client's dispatcher is cancelled.
        InnerSDK.getInstance().destroy();
        if (activityListener != null) {
            activityListener.onDestroy();
            activityListener = null;
        }
        // From here getGameCallback and getContext return null until init runs again.
        gameCallback = null;
        context = null;
        //停止所有http请求
        HttpClientUtils.getInstance().getHttpClient().dispatcher().cancelAll();
    }

    public void setIsCheck(boolean check) {
        this.check = check;
    }

    public void setLoginUrl(String login_url) {
        this.login_url = login_url;
    }

    public String getLogin_url() {
        return login_url;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Holds the game's callback wrapped in CallbackForwardImpl, so getGameCallback returns the
     * wrapper and not the object the game passed.
     */
    private CallbackForwardImpl gameCallback;//游戏回调监听
    private IHuoUnionShareCallback gameShareCallback;//分享回调
    private String gameServerId;//游戏区服Id
    private String gameServerName;//游戏区服Name
    private String roleName;//游戏角色Name
    private String roleId;//游戏角色Id
    private HuoUnionUserInfo gameRole;


    /**************************************
     * 屏幕属性
     **********************************************/
    private boolean isLandScape;

    /**************************************  开发者参数信息及资源文件信息 ***********************************************/
    //渠道配置参数，包括游戏Id，渠道Id，渠道游戏Id等
    private SDKParams assetsDevelopInfo;

    //获取应用程序中meta信息--自身不可改变
    private Bundle assetsMetaData;


    /***************************** 渠道信息 ********************************/
    //联运sdk的登录token
    private String token = "";
    /**
     * check and login_url are only stored here and are set and read from outside this class.
     */
    private boolean check = false;
    private String login_url;
    private UserToken sdkToken;
    private User user;
    private UnionSdkInit.UpdateInfo updateInfo;

    /**************************************
     * activity 生命周期监听--add
     *******************************/
    private IActivityListener activityListener;

    /**************************************
     * application 生命周期监听--add
     *******************************/
    private IApplicationListener appListener;//meta-data中配置的application插件（不可改变）


    /**
     * Created in onAppCreate and null before it, which init depends on.
     */
    private ActivityLifecycleManager activityLifecycleManager;//生命周期管理

    private Handler mainThreadHandler;

    private Activity context;//上下文信息


    /**
     * 初始化sdk
     * @param context  活动activity
     * @param callback 回调
     */
    public void init(Activity context, IHuoUnionSDKCallback callback, boolean isLandScape) {
        // activityLifecycleManager must exist, meaning onAppCreate ran first. Otherwise register
        // throws a NullPointerException.
        this.context = context;
        this.gameCallback = new CallbackForwardImpl(callback);
        this.isLandScape = isLandScape;
        //注册生命周期
        activityLifecycleManager.register(context);
        //用户sdk，支付sdk初始化
        HuoUnionUser.getInstance().init();
        HuoUnionPay.getInstance().init();

        // Posted to the main thread, so the fetcher init and the EVENT_INIT dispatch run after
        // init returns, and after user and pay have been initialized. The fetcher init also ran
        // once in onAppCreate.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("call HuoUnionSDK init ");
                HuoUnionAppFetcher.init(false);
                EventDispatcher.getInstance().dispatch(EventDispatcher.EVENT_INIT, null);

            }
        });
    }

    public Activity getContext() {
        return context;
    }

    /**
     * 在主线程中执行任务
     * @param runnable 任务
     * @param delayMillis 延迟毫秒数，小于等于0时立即执行
     */
    public void runOnMainThread(Runnable runnable, long delayMillis) {
        // A delay of 0 or less posts right away, still queued behind pending messages. For
        // example, 500 posts after half a second. The activity fallback drops the task when no
        // activity is bound.
        if (mainThreadHandler != null) {
            if (delayMillis <= 0) {
                mainThreadHandler.post(runnable);
            } else {
                mainThreadHandler.postDelayed(runnable, delayMillis);
            }
        } else {
            if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }

    public void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    public int getGameID() {
        // Returns 0 when the parameters were not loaded or the key is absent. getAppId does the
        // same for app_id.
        if (assetsDevelopInfo != null && assetsDevelopInfo.contains("HuoUnion_APPID")) {
            return assetsDevelopInfo.getInt("HuoUnion_APPID");
        }
        return 0;
    }

    public int getAppId() {
        if (assetsDevelopInfo != null && assetsDevelopInfo.contains("app_id")) {
            return assetsDevelopInfo.getInt("app_id");
        }
        return 0;
    }


    public String getGameServerId() {
        return gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    //用户选择游戏区服
    public void setGameServerInfo(String gameServerId, String gameServerName) {
        this.gameServerId = gameServerId;
        this.gameServerName = gameServerName;
    }

    public HuoUnionUserInfo getGameRole() {
        return gameRole;
    }

    /**
     * 设置游戏角色信息
     * @param gameRole 角色信息
     */
    public void setGameRole(HuoUnionUserInfo gameRole) {
        // gameRole must not be null. Server and role fields are copied out so the separate getters
        // match the latest role, and the role is logged at error level.
        gameServerId = gameRole.getServerId();
        gameServerName = gameRole.getServerName();
        roleId = gameRole.getRoleId();
        roleName = gameRole.getRoleName();
        this.gameRole = gameRole;
        Log.e("game_role:", gameRole.toString());
    }

    /**
     * 设置用户在线时长
     * @param onlineTime 角色在线时长
     */
    public void setOnlineTime(long onlineTime) {
        // These setters change the stored role object in place, which is also the object the game
        // passed to setGameRole.
        if (null != gameRole) {
            gameRole.setOnlineTime(onlineTime);
        }
    }

    //设置用户所处场景
    public void setScene(String scene) {
        if (null != gameRole) {
            gameRole.setScene(scene);
        }
    }
    //设置用户最后操作点
    public void setLastOperation(String lastOperation) {
        if (null != gameRole) {
            gameRole.setLastOperation(lastOperation);
        }
    }
    //设置操作点坐标
    public void setAxis(String axis) {
        if (null != gameRole) {
            gameRole.setAxis(axis);
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    //获取当前渠道Id
    public int getCurrentPlatform() {
        // Without a configured channel, the fixed id 10000001 is returned.
        if (assetsDevelopInfo != null && assetsDevelopInfo.contains("HuoUnion_Channel")) {
            return assetsDevelopInfo.getInt("HuoUnion_Channel");
        }
        return 10000001;
    }

    //获取应用程序中参数信息--不可改变
    public SDKParams getSDKParams() {
        return assetsDevelopInfo;
    }

    //获取应用程序中meta信息--不可改变
    public Bundle getMetaData() {
        return assetsMetaData;
    }

    //是否横屏
    public boolean isLandScape() {
        return isLandScape;
    }



    public UserToken getSdkToken() {
        return sdkToken;
    }

    public User getUser() {
        return user;
    }

    public void setSdkToken(UserToken sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Login is judged only by whether an SDK token is set. The user field is not checked.
     */
    public boolean isAccountLogin() {
        return sdkToken != null;
    }


    public UnionSdkInit.UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UnionSdkInit.UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    // 联运全局回调
    public IHuoUnionSDKCallback getGameCallback() {
        return gameCallback;
    }

    // 分享回调
    public IHuoUnionShareCallback getGameShareCallback() {
        return gameShareCallback;
    }

    public void setActivityListener(IActivityListener activityListener) {
        this.activityListener = activityListener;

    }

    public void onStart() {
        if (activityListener != null) {
            activityListener.onStart();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityListener != null) {
            activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityListener != null) {
            activityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        if (activityListener != null) {
            activityListener.onPause();
        }
    }

    public void onResume() {
        if (activityListener != null) {
            activityListener.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityListener != null) {
            activityListener.onNewIntent(intent);
        }
    }

    public void onStop() {
        if (activityListener != null) {
            activityListener.onStop();
        }
    }

    public void onDestroy() {
        if (null != activityListener) {
            activityListener.onDestroy();
        }
    }


    public void onRestart() {
        if (activityListener != null) {
            activityListener.onRestart();
        }
    }

    /**
     * 按分享类型分享
     *
     * @param share_type  分享类型
     * @param bundle：    分享数据
     * @param callback：  分享回调
     */
    public void share(int share_type, Bundle bundle, IHuoUnionShareCallback callback) {
        // A callback is required: when it is null nothing is shared and the previous callback
        // stays. The callback is stored before sharing starts so the result can reach it.
        if (callback == null) {
            Log.e(Constants.SDK_TAG, "share callback cannot be null!");
            return;
        }
        this.gameShareCallback = callback;
        InnerSDK.getInstance().share(share_type, bundle);
    }


    /**
     * 内部分享
     *
     * @param bundle 分享数据
     * @param callback 分享回调
     */
    public void share(Bundle bundle, IHuoUnionShareCallback callback) {
        if (callback == null) {
            Log.e(Constants.SDK_TAG, "share callback cannot be null!");
            return;
        }
        this.gameShareCallback = callback;
        InnerSDK.getInstance().share(bundle);
    }

    /**
     * 联运sdk application 代理--add
     * 适用多个application代理，解决application单继承问题
     */

    //当application oncreate时执行
    public void onAppCreate(Application application) {
        // Order matters: app context first, then the lifecycle manager that init needs, log
        // configuration, the channel listener's create, and finally the fetcher init.
        AppContextHelper.init(application);
        activityLifecycleManager = new ActivityLifecycleManager(application);
        initConfig();
        if (appListener != null) {
            appListener.onProxyCreate(application);
        }
        HuoUnionAppFetcher.init(false);
    }

    private void initConfig() {
        LogUtils.getConfig().setGlobalTag("huounion");
        LogUtils.getConfig().setBorderSwitch(false);
        LogUtils.getConfig().setConsoleFilter(Log.INFO);
    }

    public void onAppTerminate() {
        // Only listeners that also implement IApplicationPlusListener are told about termination.
        if (appListener instanceof IApplicationPlusListener) {
            ((IApplicationPlusListener) appListener).onProxyTerminate();
        }
    }

    //在application attachBaseContext方法中被调用
    public void onAppAttachBaseContext(Application application, Context base) {
        // Cleared first, so it stays null when the meta-data names no class or loading fails. The
        // plugin manager is set up before parameters and meta-data are read.
        appListener = null;
        PluginManager.getInstance().init(base);
        assetsDevelopInfo = SDKTools.getSDKParams(base);
        assetsMetaData = SDKTools.getMetaData(base);
        // The value names an IApplicationListener class, given in full or as a dot-prefixed name
        // relative to the default package.
        if (assetsMetaData.containsKey(Constants.ASSERT_CHANNEL_APP_NAME)) {
            appListener = newApplicationInstance(assetsMetaData.getString(Constants.ASSERT_CHANNEL_APP_NAME));
        }

        //初始化日志配置
        HuoUnionLog.initialize(assetsDevelopInfo.getBoolean(Constants.ASSERT_DEBUG_MODE, false));
        //分享初始化
        InnerSDK.getInstance().initShareParams(
                assetsDevelopInfo.getString("qq_app_id"),
                assetsDevelopInfo.getString("wechat_app_id"),
                assetsDevelopInfo.getString("weibo_app_key"));
        // The channel listener receives attach only after parameters, log mode and share settings
        // are in place.
        if (appListener != null) {
            appListener.onProxyAttachBaseContext(application, base);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (appListener != null) {
            appListener.onProxyConfigurationChanged(newConfig);
        }
    }

    private IApplicationListener newApplicationInstance(String classFullName) {
        // An empty name yields null. A leading dot gets the package prefix, e.g. ".channel.App"
        // becomes "com.zenrotor.huounion.channel.App".
        if (TextUtils.isEmpty(classFullName)) {
            return null;
        }
        //以"."开头的类名补全默认包名前缀
        if (classFullName.startsWith(".")) {
            classFullName = Constants.DEFAULT_PKG_NAME + classFullName;
        }

        // The class needs an accessible no-argument constructor. A missing class, or one that
        // can't be built or accessed, prints its trace and yields null.
        try {
            return (IApplicationListener) Class.forName(classFullName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
