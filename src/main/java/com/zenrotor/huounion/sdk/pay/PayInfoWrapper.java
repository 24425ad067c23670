/*
 * Pairs the server's pre-order result with the game's Order. HuoUnionPay builds it and passes it
 * to IPay.pay, and both references are final.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;

/**
 * 交给支付渠道的预下单结果和游戏订单
 */
public class PayInfoWrapper {
    public final OrderInfo orderInfo;
    public final Order payInfo;

    public PayInfoWrapper(OrderInfo orderInfo, Order payInfo) {
        this.orderInfo = orderInfo;
        this.payInfo = payInfo;
    }
}
