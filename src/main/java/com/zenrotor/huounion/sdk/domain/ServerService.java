/*
 * Retrofit interface declaring the backend endpoints. Every method is a form-encoded POST, so
 * @Field and @FieldMap entries become form fields in the request body. Paths starting with v1 are
 * resolved relative to the base URL set in NetworkApi. dynamicReq takes its path at call time.
 */
package com.zenrotor.huounion.sdk.domain;

import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.QueryOrderResultBean;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.UnionSdkInit;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.okhttp3.ResponseBody;
import com.zenrotor.huounion.sdk.pay.QueryOrder;
import com.zenrotor.huounion.sdk.retrofit2.Call;
import com.zenrotor.huounion.sdk.retrofit2.http.Field;
import com.zenrotor.huounion.sdk.retrofit2.http.FieldMap;
import com.zenrotor.huounion.sdk.retrofit2.http.FormUrlEncoded;
import com.zenrotor.huounion.sdk.retrofit2.http.POST;
import com.zenrotor.huounion.sdk.retrofit2.http.Url;
import com.zenrotor.huounion.sdk.user.HuoRoleTime;

import java.util.Map;

/**
 * 服务器接口入口类
 */
public interface ServerService {

    @FormUrlEncoded
    @POST("v1/hu/startup")
    Call<Result<UnionSdkInit>> init(@FieldMap Map<String, String> map, @Field("open_cnt") int open_cnt);

    @FormUrlEncoded
    @POST("v1/hu/test/user/login")
    Call<Result<User>> testUserLogin(@FieldMap Map<String, String> map);

    /**
     * Both field maps are written to the same form body; a key present in both is sent twice.
     */
    @FormUrlEncoded
    @POST("v1/hu/user/login")
    Call<Result<User>> transformLogin(@FieldMap Map<String, String> map, @FieldMap Map<String, String> phoneInfoMap);

    @FormUrlEncoded
    @POST("/unionOperation/user/checkActiveCode")
    Call<Result<Object>> checkActiveCode(@Field("code") String code, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/hu/user/uprole")
    Call<Result<HuoRoleTime>> submitRoleEvent(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/hu/heartbeat")
    Call<Result<Object>> onlineLog(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/hu/crash")
    Call<Result<Object>> uploadErrorLog(@FieldMap Map<String, String> map);

    /**
     * 模拟支付
     ***/
    @FormUrlEncoded
    @POST("v1/hu/test/pay")
    Call<Result<QueryOrderResultBean>> testPay(@Field("order-order_id") String order_id, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/hu/preorder")
    Call<Result<OrderInfo>> getOrderResult(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/hu/query_order")
    Call<Result<QueryOrder>> queryOrder(@FieldMap Map<String, String> orderIdMap);

    @FormUrlEncoded
    @POST("v1/hu/event")
    Call<Result<Object>> event(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> dynamicReq(@Url  String relativeUrl, @FieldMap Map<String, String> map);
}
