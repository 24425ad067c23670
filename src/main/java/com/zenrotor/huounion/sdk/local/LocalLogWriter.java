/*
 * Appends log entries as UTF-8 text to a file in the app's files directory. Each write opens the
 * file in append mode, writes a timestamp line and then the text line, and closes it. synchronized
 * keeps entries from different threads from interleaving through this writer. IO errors are logged
 * and swallowed.
 */
package com.zenrotor.huounion.sdk.local;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.util.CloseUtils;
import com.zenrotor.huounion.sdk.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加到应用files目录下的文件
 */
public class LocalLogWriter {
    public static final String LOG_FILE_NAME = "huounion_log.txt";

    private static class SingletonHolder {
        private static LocalLogWriter instance = new LocalLogWriter();
    }

    public static LocalLogWriter getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized void write(String log) {
        Writer writer = null;
        try {
            // AppContextHelper.init must have run first, because the directory comes from the
            // stored Application.
            File file = new File(AppContextHelper.getContext().getFilesDir(), LOG_FILE_NAME);
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            // Locale.US keeps the timestamp digits ASCII on any device locale.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + "\n");
            writer.write(log + "\n");
        } catch (IOException e) {
            LogUtils.e("write log fail", e);
        } finally {
            CloseUtils.closeIO(writer);
        }
    }
}
