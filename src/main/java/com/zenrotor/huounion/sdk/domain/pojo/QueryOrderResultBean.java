/*
 * Order status from the server. HuoUnionPayFetcher treats only STATUS_PAID as success.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 订单状态: 1 未支付, 2 已支付
 */
@NotProguard
public class QueryOrderResultBean {
    public static final int STATUS_PAID = 2;

    public String order_id;
    public int status;
}
