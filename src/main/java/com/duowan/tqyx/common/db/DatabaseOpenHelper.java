/*
 * SQLiteOpenHelper for the database whose name and version come from DatabaseManager; onCreate
 * builds the History table on first open, and onUpgrade is empty, so raising the version keeps the
 * existing table unchanged.
 */
package com.duowan.tqyx.common.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 建库：History 表保存搜索历史，key 唯一（insert or replace 靠它刷新时间）
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context) {
        super(context, DatabaseManager.DATA_BASE_NAME, null, DatabaseManager.DATA_BASE_VERSION);
    }

    /**
     * The error handler is what SQLite calls when the database file is found corrupt.
     */
    public DatabaseOpenHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, DatabaseManager.DATA_BASE_NAME, null, DatabaseManager.DATA_BASE_VERSION, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table History (key text primary key, timestamp integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
