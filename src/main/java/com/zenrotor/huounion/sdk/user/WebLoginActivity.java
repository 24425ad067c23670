/*
 * Shows a login web page in a WebView. Pages on the login page's own host stay in the view with a
 * JavaScript bridge attached, and other links are handed to outside apps. start launches the
 * screen with the page URL and a switchLogin flag. setupUI reads those extras, configures the
 * WebView, loads the page and registers a PayJsBridge, which then receives this activity's result,
 * resume and destroy events. Asset files named in a list are served from the APK instead of the
 * network. Leaving the screen through the back key or any header button reports a cancelled login
 * to HuoUnionUserFetcher.
 */
package com.zenrotor.huounion.sdk.user;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.domain.WebLoadAssert;
import com.zenrotor.huounion.sdk.pay.PayJsBridge;
import com.zenrotor.huounion.sdk.util.LogUtils;
import com.zenrotor.huounion.sdk.util.MResource;
import com.zenrotor.huounion.sdk.util.WebLoadByAssertUtil;

import java.io.IOException;
import java.util.List;

@NotProguard
public class WebLoginActivity extends Activity implements View.OnClickListener {

    /**
     * Filled once when the activity instance is created. Both shouldInterceptRequest overloads
     * scan it in order, and the first entry whose name matches and whose asset opens wins.
     */
    List<WebLoadAssert> webLoadAssertList = WebLoadByAssertUtil.getWebLoadAssertList();

    private String urlParams;
    private TextView tv_back;
    private ImageView iv_return;
    private ImageView iv_cancel;
    private TextView tv_charge_title;

    private String username,password;
    /**
     * Read from the intent, 0 when the extra is absent, and passed to the PayJsBridge constructor.
     */
    private int switchLogin = 0;

    private PayJsBridge payJsBridge;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(WebLoginActivity.this,"R.layout.huouniongame_center_activity_float_web"));

        setupUI();
    }

    private void setupUI() {
        webView = findViewById(MResource.getIdByName(WebLoginActivity.this,"R.id.huo_sdk_wv_content"));
        // The client and settings are installed before loadUrl below, so the very first request
        // already goes through the host check and the asset interception.
        initWebView(webView);

        urlParams = getIntent().getStringExtra("urlParams");
        // start does not put username or password into the intent, so for an intent built by start
        // these read as null.
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        switchLogin = getIntent().getIntExtra("switchLogin",0);
        webView.loadUrl(urlParams);
        payJsBridge = new PayJsBridge(WebLoginActivity.this,switchLogin);
        // Page scripts reach the bridge as the global object zenrotor.
        webView.addJavascriptInterface(payJsBridge, "zenrotor");


        // View ids are resolved by name string through MResource. All three views lead to
        // onBackPressed through onClick.
        tv_back = findViewById(MResource.getIdByName(getApplication(), "R.id.huo_sdk_tv_back"));
        iv_return = findViewById(MResource.getIdByName(getApplication(),"R.id.huo_sdk_iv_return"));
        iv_cancel = findViewById(MResource.getIdByName(getApplication(),"R.id.huo_sdk_iv_cancel"));
        tv_charge_title = findViewById(MResource.getIdByName(getApplication(),"R.id.huo_sdk_tv_charge_title"));
        tv_back.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    private void initWebView(final WebView mWebView) {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只有登录页所在站点的网页留在本页(带js对象), 其他网页交给浏览器
                if ((url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(urlParams).getHost())) {
                    // Returning false lets the WebView load the URL itself, keeping the bridge
                    // available. The host must equal the host of urlParams exactly, so a link to
                    // another subdomain takes the outside-app branch.
                    return false;
                }
                // Every other URL, including custom schemes, is offered to the system as
                // ACTION_VIEW. The method returns true even when no app can handle it, so the
                // WebView never loads such a URL and only the toast appears.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ane) {
                    Toast.makeText(view.getContext(), "手机还没有安装支持打开此网页的应用！",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // WebResourceResponse exists only from API 11, so older devices go straight to the
                // default loading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    for (WebLoadAssert webLoadAssert : webLoadAssertList) {
                        // This overload matches the entry name anywhere in the full URL string. If
                        // opening the asset throws, the loop moves on to later entries and finally
                        // falls back to the network.
                        if (url.contains(webLoadAssert.getName())) {
                            try {
                                return new WebResourceResponse(webLoadAssert.getMimeType(), "UTF-8", getAssets().open(webLoadAssert.getName()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                for (WebLoadAssert webLoadAssert : webLoadAssertList) {
                    if (request.getUrl().getPath().contains(webLoadAssert.getName())) {
                        try {
                            return new WebResourceResponse(webLoadAssert.getMimeType(), "UTF-8", getAssets().open(webLoadAssert.getName()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 透明背景
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Normal loads always bypass the cache. Only the back-key path below changes this mode.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    //改写物理按键——返回的逻辑
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Switched to cache-first before going back, so the previous page comes from cache
            // instead of being fetched again. Nothing in this class switches it back, so later
            // loads in this WebView stay cache-first.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.goBack();
            return true;
        }
        // With no WebView history, the key goes to Activity's default handling.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base class starts finishing the activity, and reports code 0, the message
        // 取消登录 and false. The header buttons reach this through onClick as well.
        HuoUnionUserFetcher.accountResult(0,"取消登录",false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(payJsBridge != null){
            // Results are passed to the bridge unchanged.
            payJsBridge.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(payJsBridge != null){
            payJsBridge.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed first, then the bridge is told, and then the base class
            // finishes.
            webView.destroy();
        }
        if(payJsBridge != null){
            payJsBridge.onDestroy();
        }
        LogUtils.i("samplesdk", "执行销毁");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // tv_back, iv_return and iv_cancel all behave like the back key, so each reports a
        // cancelled login.
        if(v.getId() == tv_back.getId() || v.getId() == iv_return.getId()){
            onBackPressed();
        }
        if(v.getId() == iv_cancel.getId()){
            onBackPressed();
        }
    }

    public static void start(Context context, String urlParams,int switchLogin) {
        Intent intent = new Intent(context, WebLoginActivity.class);
        // NEW_TASK allows a non-Activity context to start this screen. CLEAR_TASK clears the
        // target task first, so the login screen becomes the only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("urlParams", urlParams);
        intent.putExtra("switchLogin", switchLogin);
        context.startActivity(intent);
    }
}
