/*
 * Maps plugin type numbers to class names read from the plugin XML asset, then creates and caches
 * one instance per type the first time it is asked for. init must run before getPlugin, because
 * lookups only see the names it loaded, and a second init drops both the names and every cached
 * instance. The typed getPlugin walks a priority list through the untyped one, so every type it
 * tries is created and cached, even when that instance is not of the wanted kind.
 */
package com.zenrotor.huounion.sdk.plugin;

import android.content.Context;
import android.util.Xml;

import com.zenrotor.huounion.sdk.Constants;
import com.zenrotor.huounion.sdk.util.CloseUtils;
import com.zenrotor.huounion.sdk.util.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取assets/plugin_config.xml, 按插件类型创建插件
 */
public class PluginManager {
    private final Map<Integer, String> pluginNames = new HashMap<>();
    private final Map<Integer, Object> plugins = new HashMap<>();

    private static class SingletonHolder {
        private static PluginManager instance = new PluginManager();
    }

    public static PluginManager getInstance() {
        return SingletonHolder.instance;
    }

    //读取 <plugin type="N" name="类名"/>
    public void init(Context context) {
        // Both maps are reset, so a second init starts from only the current asset.
        pluginNames.clear();
        plugins.clear();
        InputStream in = null;
        try {
            in = context.getAssets().open(Constants.ASSERT_CONFIG_PLUGIN);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // A later tag with the same type replaces the earlier name. A type that is not
                    // an integer throws, and the catch ends the scan, so only the tags read before
                    // it are kept.
                    pluginNames.put(Integer.parseInt(parser.getAttributeValue(null, "type")), parser.getAttributeValue(null, "name"));
                }
            }
        } catch (Exception e) {
            LogUtils.e("read " + Constants.ASSERT_CONFIG_PLUGIN + " fail", e);
        } finally {
            CloseUtils.closeIO(in);
        }
    }

    //该类型的插件, 每种类型只创建一个; 未配置或创建失败返回null
    public Object getPlugin(int type) {
        // containsKey rather than a null check, so a type whose creation already failed is not
        // retried.
        if (plugins.containsKey(type)) {
            return plugins.get(type);
        }
        String name = pluginNames.get(type);
        if (name == null) {
            return null;
        }
        Object plugin = null;
        try {
            plugin = Class.forName(name).newInstance();
        } catch (Exception e) {
            LogUtils.e("create plugin " + name + " fail", e);
        }
        // A null from a failed creation is cached too, so later calls for this type return null at
        // once.
        plugins.put(type, plugin);
        return plugin;
    }

    //按顺序取第一个配置了且实现kind的插件, 没有时返回null
    public <T> T getPlugin(Class<T> kind, int... types) {
        // The first listed type whose instance is of kind wins. For example, with types {user,
        // backup, test} and no user plugin configured, a backup plugin that implements kind is
        // returned.
        for (int type : types) {
            Object plugin = getPlugin(type);
            if (kind.isInstance(plugin)) {
                return kind.cast(plugin);
            }
        }
        return null;
    }
}
