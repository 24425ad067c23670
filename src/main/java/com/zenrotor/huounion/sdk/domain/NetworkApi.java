/*
 * Singleton that builds the Retrofit ServerService once and exposes one method per backend
 * endpoint. Each method returns a Call that has not run yet, and the caller executes or enqueues
 * it. Every request carries the device fields from PhoneInfoMap. Methods that merge several
 * sources copy them into a TreeMap, where a later putAll overwrites an earlier key of the same
 * name. The base URL defaults to a built-in address and is replaced by the HuoUnion_Server SDK
 * parameter when that is present.
 */
package com.zenrotor.huounion.sdk.domain;

import com.zenrotor.huounion.sdk.HuoUnionSDK;
import com.zenrotor.huounion.sdk.domain.pojo.Event;
import com.zenrotor.huounion.sdk.domain.pojo.Mem;
import com.zenrotor.huounion.sdk.domain.pojo.OrderInfo;
import com.zenrotor.huounion.sdk.domain.pojo.QueryOrderResultBean;
import com.zenrotor.huounion.sdk.domain.pojo.Result;
import com.zenrotor.huounion.sdk.domain.pojo.Role;
import com.zenrotor.huounion.sdk.domain.pojo.UnionSdkInit;
import com.zenrotor.huounion.sdk.domain.pojo.User;
import com.zenrotor.huounion.sdk.okhttp3.ResponseBody;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.pay.QueryOrder;
import com.zenrotor.huounion.sdk.retrofit2.Call;
import com.zenrotor.huounion.sdk.retrofit2.Retrofit;
import com.zenrotor.huounion.sdk.retrofit2.converter.gson.GsonConverterFactory;
import com.zenrotor.huounion.sdk.user.HuoRoleTime;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.util.HttpClientUtils;
import com.zenrotor.huounion.sdk.util.JsonHolder;
import com.zenrotor.huounion.sdk.util.MapUtil;
import com.zenrotor.huounion.sdk.util.PhoneInfoMap;
import com.zenrotor.huounion.sdk.util.SDKParams;

import java.util.Map;
import java.util.TreeMap;

/**
 * SDK后台服务器服务入口类
 */

public class NetworkApi {
    /**
     * Created in the constructor, so the base URL cannot change after the first getInstance call.
     */
    private final ServerService serverService;

    /**
     * The holder class delays construction until getInstance is first called, and class
     * initialization runs that construction once even with concurrent callers; SDK params must be
     * loaded by then for a custom server URL to apply.
     */
    private static class SingletonHolder {
        private static NetworkApi instance = new NetworkApi();
    }

    public static NetworkApi getInstance() {
        return SingletonHolder.instance;
    }

    private NetworkApi() {
        String serverUrl = "http://api.example/api/";
        SDKParams params = HuoUnionSDK.getInstance().getSDKParams();
        // Params may be null or lack the key; in either case the built-in URL stays.
        if(null != params && params.contains("HuoUnion_Server")) {
            serverUrl = params.getString("HuoUnion_Server");
        }

        // Uses the shared HTTP client from HttpClientUtils and the shared Gson parser from
        // JsonHolder to convert responses.
        serverService = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(HttpClientUtils.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(JsonHolder.getInstance().getJsonParser()))
                .build()
                .create(ServerService.class);
    }

    public Call<Result<Object>> checkActiveCode(String code) {
        return serverService.checkActiveCode(code, PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<UnionSdkInit>> appInit(int open_cnt) {
        return serverService.init(PhoneInfoMap.getInstance().getPhoneInfo(), open_cnt);
    }

    public Call<Result<HuoRoleTime>> submitRoleEvent(Role roleInfo) {
        // Role fields go in first and phone info second, so a phone-info key with the same name as
        // a role field wins.
        Map<String, String> map = new TreeMap<>();
        map.putAll(MapUtil.format(roleInfo));
        map.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        return serverService.submitRoleEvent(map);
    }

    /**
     * 用渠道的登录信息请求后台登录
     **/
    public Call<Result<User>> transformLogin(Mem mem) {
        // Member fields and phone info are sent as two separate field maps rather than merged
        // here.
        Map<String, String> map = MapUtil.format(mem);
        return serverService.transformLogin(map, PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<User>> testUserLogin() {
        return serverService.testUserLogin(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    /** 模拟支付 ***/
    public Call<Result<QueryOrderResultBean>> testPay(String order_id) {
        return serverService.testPay(order_id, PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<Object>> uploadErrorLog(String msg) {
        Map<String, String> map = new TreeMap<>();
        map.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // Fixed crash-active value plus the message under crash-msg; both are put after phone
        // info, so they win on a name clash.
        map.put("crash-active", "activity");
        map.put("crash-msg", msg);
        return serverService.uploadErrorLog(map);
    }

    public Call<Result<Object>> onlineLog() {
        return serverService.onlineLog(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<OrderInfo>> getOrderId(Order order) {
        Map<String, String> map = new TreeMap<>();
        // Merge order is phone info, then order fields, then role fields, so for a key that
        // appears in several of them the role's value is sent.
        map.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        map.putAll(MapUtil.format(order));
        Role roleInfo = HuoUnionUser.getInstance().getRoleInfo();
        // The role from getRoleInfo has its event set to 5 before it is formatted, as this
        // preorder request sends.
        roleInfo.setEvent("5");//预下单接口event固定传5
        map.putAll(MapUtil.format(roleInfo));
        return serverService.getOrderResult(map);
    }

    /**
     * 查询订单结果
     **/
    public Call<Result<QueryOrder>> getQueryOrder(String order_id) {
        Map<String, String> map = new TreeMap<>();
        map.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // Order id goes under order-order_id, the same field name that testPay in ServerService
        // uses.
        map.put("order-order_id", order_id);
        return serverService.queryOrder(map);
    }

    public Call<Result<Object>> event(Event data) {
        Map<String, String> map = new TreeMap<>();
        // The whole payload comes from PhoneInfoMap.getEventInfo; the TreeMap only copies it.
        map.putAll(PhoneInfoMap.getInstance().getEventInfo(data));
        return serverService.event(map);
    }

    public Call<ResponseBody> dynamicReq(String url, Map<String, String> params) {
        // url is passed to Retrofit's @Url, so a relative path resolves against the base URL and a
        // full URL replaces it; the raw ResponseBody comes back without conversion.
        return serverService.dynamicReq(url, params);
    }

}
