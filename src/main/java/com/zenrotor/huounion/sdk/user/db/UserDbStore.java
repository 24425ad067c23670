/*
 * Keeps locally remembered accounts in one SQLite table through a single lazily created instance.
 * Each row holds sdk_mem_id, h_username, h_password, a ch string, an updateTime in seconds and an
 * _id. Every method opens the database through UserDbHelper, runs one query or write, and closes
 * it again. Exceptions are printed and swallowed, so callers get an empty list or null instead.
 * saveUser is an upsert keyed on sdk_mem_id: it looks the member up, then updates or inserts, and
 * reads the row back.
 */
package com.zenrotor.huounion.sdk.user.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenrotor.huounion.sdk.app.AppContextHelper;
import com.zenrotor.huounion.sdk.domain.pojo.UserDb;
import com.zenrotor.huounion.sdk.util.LogUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 数据存储
 */

public class UserDbStore {

    /**
     * Built when the singleton is first created, using AppContextHelper's context, so that context
     * must already be set before the first getInstance call.
     */
    private final UserDbHelper dbHelper = new UserDbHelper(AppContextHelper.getContext(),null,1);

    private static class SingletonHolder {
        /**
         * The JVM creates this on the first getInstance call, and class initialisation guarantees
         * that happens only once.
         */
        private static UserDbStore INSTANCE = new UserDbStore();
    }

    public static UserDbStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserDbStore() {
    }

    public List<UserDb> listUsers() {
        List<UserDb> users = new LinkedList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                // Rows come newest first by updateTime. Columns are then read by name, so their
                // order in the table does not matter.
                Cursor c = db.query(UserDbHelper.TABLE_NAME, null, null, null, null, null, "updateTime desc", null);
                while (c.moveToNext()) {

                    String sdk_mem_id = c.getString(c.getColumnIndex("sdk_mem_id"));
                    String h_username = c.getString(c.getColumnIndex("h_username"));
                    String h_password = c.getString(c.getColumnIndex("h_password"));
                    String ch = c.getString(c.getColumnIndex("ch"));
                    Long updateTime = c.getLong(c.getColumnIndex("updateTime"));

                    UserDb user = new UserDb(sdk_mem_id,h_username, h_password, ch);
                    user.setUpdateTime(updateTime);
                    user._id = c.getInt(c.getColumnIndex("_id"));
                    users.add(user);
                }
                c.close();
            }
            // If the database is not open, nothing is read and an empty list is returned. An
            // exception returns whatever rows were collected before it.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    public UserDb getLatestUser(){
        List<UserDb> users = listUsers();
        LogUtils.e("UserDb",users.size());
        if(users.size() > 0) {
            // After sorting, the order comes from UserDb's own compareTo, not the query's
            // descending order, and the last element is returned. An empty table gives null.
            Collections.sort(users);
            return users.get(users.size() - 1);
        }
        return null;
    }

    public UserDb findByUsername(String h_username) {
        UserDb user = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                // The limit "1" returns at most one row even if several share the username, so the
                // loop body runs at most once.
                Cursor c = db.query(UserDbHelper.TABLE_NAME, null, "h_username=?", new String[]{h_username}, null, null, null, "1");
                while (c.moveToNext()) {
                    String sdk_mem_id = c.getString(c.getColumnIndex("sdk_mem_id"));
                    String username = c.getString(c.getColumnIndex("h_username"));
                    String h_password = c.getString(c.getColumnIndex("h_password"));
                    String ch = c.getString(c.getColumnIndex("ch"));
                    Long updateTime = c.getLong(c.getColumnIndex("updateTime"));
                    user = new UserDb(sdk_mem_id,username, h_password, ch);
                    user._id = c.getInt(c.getColumnIndex("_id"));
                    user.setUpdateTime(updateTime);
                }
                c.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public UserDb findByMemId(String mem_id) {
        // A null or empty id returns null without opening the database.
        if(TextUtils.isEmpty(mem_id)) return null;
        UserDb user = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                Cursor c = db.query(UserDbHelper.TABLE_NAME, null, "sdk_mem_id=?", new String[]{mem_id}, null, null, null, "1");
                while (c.moveToNext()) {
                    String sdk_mem_id = c.getString(c.getColumnIndex("sdk_mem_id"));
                    String username = c.getString(c.getColumnIndex("h_username"));
                    String h_password = c.getString(c.getColumnIndex("h_password"));
                    String ch = c.getString(c.getColumnIndex("ch"));
                    Long updateTime = c.getLong(c.getColumnIndex("updateTime"));
                    user = new UserDb(sdk_mem_id,username, h_password, ch);
                    user._id = c.getInt(c.getColumnIndex("_id"));
                    user.setUpdateTime(updateTime);
                }
                c.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    public void deleteByUsername(String h_username) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // delete returns the number of removed rows. A result of 0 means no row had that
            // username, and it is only logged.
            long affects = db.delete(UserDbHelper.TABLE_NAME, "h_username=?", new String[]{h_username});
            if (affects != 0) {
                LogUtils.i("delete huounion user success username=" + h_username);
            } else {
                LogUtils.e("delete huounion user error username=" + h_username);
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("delete fail username=" + h_username);
        }
    }

    public UserDb saveUser(UserDb user) {
        try {
            if(user != null && !TextUtils.isEmpty(user.sdk_mem_id)){
                // Copying the stored _id switches the write below from insert to update.
                UserDb dbuser = findByMemId(user.sdk_mem_id);
                if(dbuser != null){
                    user.set_id(dbuser.get_id());
                }
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            long affects;
            ContentValues values = new ContentValues();
            values.put("sdk_mem_id",user.sdk_mem_id);
            // A null username or password is left out of the values, so an update keeps the stored
            // value. sdk_mem_id and ch are always written, even when null.
            if(user.h_username != null) values.put("h_username", user.h_username);
            if(user.h_password != null) values.put("h_password", user.h_password);
            values.put("ch",user.ch);
            // Stored in seconds by integer division, e.g. 12345 ms becomes 12.
            values.put("updateTime",System.currentTimeMillis()/1000);
            if (user._id != null) {
                //更新
                affects = db.update(UserDbHelper.TABLE_NAME, values, "sdk_mem_id=?", new String[]{user.sdk_mem_id});
            } else {
                //新增
                affects = db.insert(UserDbHelper.TABLE_NAME, null, values);
            }
            // update returns the number of rows changed and insert returns the new row id or -1,
            // so both count as success only above 0.
            if (affects > 0) {
                LogUtils.i("insert or update user success h_username=" + user.h_username);
            } else {
                LogUtils.e("insert or update user fail h_username=" + user.h_username);
            }
            db.close();
            // The row is read back so the caller gets its _id and stored time. For an empty
            // sdk_mem_id this returns null even after a successful insert.
            return findByMemId(user.sdk_mem_id);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("insert or update user fail h_username=" + user.h_username);
            return null;
        }
    }
}
