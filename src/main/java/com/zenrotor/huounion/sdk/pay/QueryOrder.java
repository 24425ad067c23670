package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.NotProguard;
import com.zenrotor.huounion.sdk.domain.pojo.QueryOrderResultBean;

/**
 * 查询订单返回
 */
@NotProguard
public class QueryOrder extends QueryOrderResultBean {
}
