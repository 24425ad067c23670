/*
 * Opens the local account database, whose single table stores one row per saved account with its
 * ids, credentials, channel and update time.
 */
package com.zenrotor.huounion.sdk.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地账号数据库
 */
public class UserDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "huounion_user.db";
    public static final String TABLE_NAME = "huounion_user";

    public UserDbHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, sdk_mem_id TEXT,"
                + " h_username TEXT, h_password TEXT, ch TEXT, updateTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and creates it again empty, so every saved row is discarded.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
