/*
 * Lists top-level asset files whose extension maps to a known web MIME type, so pages can be
 * served from local assets.
 */
package com.zenrotor.huounion.sdk.util;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.domain.WebLoadAssert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * assets中的网页文件(按扩展名), 网页加载时从本地读取
 */
public class WebLoadByAssertUtil {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("html", "text/html");
        MIME_TYPES.put("js", "application/javascript");
        MIME_TYPES.put("css", "text/css");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("jpg", "image/jpeg");
    }

    public static List<WebLoadAssert> getWebLoadAssertList() {
        List<WebLoadAssert> list = new ArrayList<>();
        try {
            // Only the assets root is listed. Files in subfolders are not included.
            for (String name : AppContextHelper.getContext().getAssets().list("")) {
                // The text after the last dot picks the type: "index.html" gives text/html.
                // Matching is case-sensitive, so "LOGO.PNG" is skipped, and a name with no dot is
                // looked up whole.
                String mimeType = MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1));
                if (mimeType != null) {
                    list.add(new WebLoadAssert(name, mimeType));
                }
            }
        } catch (IOException e) {
            LogUtils.e("list assets fail", e);
        }
        return list;
    }
}
