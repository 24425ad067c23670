/*
 * Server response envelope holding a code, a message and a typed data payload.
 */
package com.zenrotor.huounion.sdk.domain.pojo;

import com.zenrotor.huounion.sdk.domain.NotProguard;

/**
 * 服务器返回结果, code为200时成功
 */
@NotProguard
public class Result<T> {
    public int code;
    public String msg;
    public T data;
}
