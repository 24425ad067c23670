/*
 * Pay page that reuses the login page's activity and layout, and adds a title made of the product
 * name and price from its start intent. start packs the pay URL, order id, price and name under
 * the keys read here and by PayJsBridge. Back closes only this page.
 */
package com.zenrotor.huounion.sdk.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.user.WebLoginActivity;
import com.zenrotor.huounion.sdk.util.MResource;

/**
 * 网页支付页面, 与登录页同一布局; 离开页面时查询订单状态
 */
@NotProguard
public class WebPayActivity extends WebLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(MResource.getIdByName(this, "R.id.huo_sdk_tv_charge_title"));
        // The price falls back to 0 when absent. For example, "60钻石" with price 6.0 shows "60钻石
        // ￥6.0".
        title.setText(getIntent().getStringExtra("productName") + " ￥" + getIntent().getFloatExtra("price", 0));
    }

    //返回只关闭支付页, 不是取消登录
    @Override
    public void onBackPressed() {
        finish();
    }

    public static void start(Context context, String orderId, String payUrl, float price, String productName) {
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("urlParams", payUrl);
        intent.putExtra(PayJsBridge.EXTRA_ORDER_ID, orderId);
        intent.putExtra("price", price);
        intent.putExtra("productName", productName);
        context.startActivity(intent);
    }
}
