/*
 * Closes each given stream and skips nulls. An IOException from one is printed, and the rest are
 * still closed.
 */
package com.zenrotor.huounion.sdk.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流
 */
public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
