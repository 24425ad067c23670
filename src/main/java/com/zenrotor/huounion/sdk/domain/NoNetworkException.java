/*
 * IOException with a fixed message, for requests made while no network is active.
 */
package com.zenrotor.huounion.sdk.domain;

import java.io.IOException;

/**
 * 没有可用网络时请求抛出的异常
 */
public class NoNetworkException extends IOException {
    public NoNetworkException() {
        super("no active network");
    }
}
