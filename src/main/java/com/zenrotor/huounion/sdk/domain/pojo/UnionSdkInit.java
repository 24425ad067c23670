/*
 * Startup response that HuoUnionAppFetcher.init stores on HuoUnionSDK. update_info is stored as
 * is, even when null.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 启动接口返回: 登录地址, 审核标记, 更新信息
 */
@NotProguard
public class UnionSdkInit {
    public String login_url;
    public boolean check;
    public UpdateInfo update_info;

    @NotProguard
    public static class UpdateInfo {
        public String version;
        public String url;
        public String content;
    }
}
