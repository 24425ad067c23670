/*
 * Game-side order, sent to the server to create a pre-order and later given to the pay plugin
 * inside PayInfoWrapper. The price is in yuan as a float, for example 6f for the demo's "gem60".
 * All fields are public and mutable, and the getters cover only the name and the price.
 */
package com.zenrotor.huounion.sdk.pay;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 游戏订单
 */
@NotProguard
public class Order {
    public String cp_order_id;//游戏订单号
    public String product_id;
    public String product_name;
    public float product_price;//商品价格, 元
    public String product_desc;

    public Order(String cp_order_id, String product_id, String product_name, float product_price, String product_desc) {
        this.cp_order_id = cp_order_id;
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_price = product_price;
        this.product_desc = product_desc;
    }

    public float getProductPrice() {
        return product_price;
    }

    public String getProductName() {
        return product_name;
    }
}
