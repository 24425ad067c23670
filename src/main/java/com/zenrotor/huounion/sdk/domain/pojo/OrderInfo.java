/*
 * Server's pre-order result, an order id and a pay URL. HuoUnionPay wraps it together with the
 * game's Order.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 预下单结果
 */
@NotProguard
public class OrderInfo {
    public String order_id;
    public String pay_url;

    public String getOrderId() {
        return order_id;
    }

    public String getPayUrl() {
        return pay_url;
    }
}
