/*
 * Keeps remembered accounts in a SQLite table keyed by account name, so each account has one row.
 * getInstance hands out one shared helper, and its SQLiteOpenHelper is state shared by the read
 * and the write method. initDB builds that open helper, and both methods call it themselves if it
 * has not run yet, so callers need not call it first. insertOrUpdate stamps every write with the
 * current time, and getAllDBAccountInfos reads the rows back as MkSdkLocalAccountInfo objects,
 * most recently written first.
 */
package com.mk.sdk.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mk.sdk.entity.MkSdkLocalAccountInfo;

import java.util.ArrayList;

/**
 * 本地账号数据库（每个账号一条，最近登录的在前）
 */
public class MkSdkDBHelper {
    private static final String DB_NAME = "mk_sdk_account.db";
    private static final String TABLE_NAME = "mk_account";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MkSdkDBHelper instance;
    private SQLiteOpenHelper openHelper;

    public static MkSdkDBHelper getInstance() {
        if (instance == null) {
            instance = new MkSdkDBHelper();
        }
        return instance;
    }

    public void initDB(Activity activity) {
        // The application context is used so the open helper does not hold on to the activity that
        // happened to open it. The schema version is 1.
        openHelper = new SQLiteOpenHelper(activity.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The account column is the primary key, which is what lets insertOrUpdate replace
                // a row instead of adding a second one.
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (account TEXT PRIMARY KEY, password TEXT, loginType INTEGER, lastLoginTime INTEGER)");
            }

            // With only version 1 there is nothing to migrate.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public ArrayList<MkSdkLocalAccountInfo> getAllDBAccountInfos(Activity activity) {
        if (openHelper == null) {
            initDB(activity);
        }
        ArrayList<MkSdkLocalAccountInfo> list = new ArrayList<MkSdkLocalAccountInfo>();
        // Sorting by lastLoginTime DESC puts the account written most recently first.
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "lastLoginTime DESC");
        while (cursor.moveToNext()) {
            list.add(new MkSdkLocalAccountInfo(cursor.getString(cursor.getColumnIndex("account")),
                    cursor.getString(cursor.getColumnIndex("password")),
                    cursor.getInt(cursor.getColumnIndex("loginType"))));
        }
        cursor.close();
        return list;
    }

    /**
     * 按账号插入或更新
     */
    public void insertOrUpdate(Activity activity, String account, String pwd, int loginType) {
        if (openHelper == null) {
            initDB(activity);
        }
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", pwd);
        values.put("loginType", loginType);
        values.put("lastLoginTime", System.currentTimeMillis());
        // CONFLICT_REPLACE swaps out any row with the same account, so signing in again with an
        // existing account refreshes its password, type and time and moves it to the front of the
        // list.
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
