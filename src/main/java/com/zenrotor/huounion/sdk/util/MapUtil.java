/*
 * Turns an object's own fields into sorted request parameters keyed by lowercase class name and
 * field name. For example, an Event whose type is "init" gives event-type=init.
 */
package com.zenrotor.huounion.sdk.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 对象转为请求参数: "类名小写-字段名" -> 字段值, 空字段不传
 */
public class MapUtil {

    public static Map<String, String> format(Object obj) {
        Map<String, String> map = new TreeMap<>();
        String prefix = obj.getClass().getSimpleName().toLowerCase(Locale.US) + "-";
        for (Field field : obj.getClass().getDeclaredFields()) {
            // Static fields and synthetic fields are not parameters. Inherited fields are never
            // read, because only declared fields are listed.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                // Null fields are left out. Primitive fields are boxed and never null, so 0 and
                // false are always sent.
                if (value != null) {
                    map.put(prefix + field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                LogUtils.e("read field " + field.getName() + " fail", e);
            }
        }
        return map;
    }
}
