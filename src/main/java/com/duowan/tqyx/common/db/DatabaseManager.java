/*
 * Wraps a SQLite database named tq.db whose History table stores keys with timestamps. Keys are
 * read newest first and written with insert-or-replace or deletes. A shared instance comes from
 * getInstance, though a public constructor also builds separate managers with an error handler.
 * Each method gets the database from the helper and closes it when done, so no connection is held
 * between calls.
 */
package com.duowan.tqyx.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：数据库管理类
 */
public class DatabaseManager {

    /**
     * Created lazily by getInstance; the context of the first caller is kept for the rest of the
     * process.
     */
    private static DatabaseManager instance = null;
    private DatabaseOpenHelper databaseOpenHelper;
    private Context context;

    //数据库信息
    public static final String DATA_BASE_NAME = "tq.db";
    public static final int DATA_BASE_VERSION = 1;

    /**
     * Creates the manager on the first call. Later calls return the same one and ignore their
     * context argument.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        this.context = context;
        databaseOpenHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Builds a manager outside the shared instance, with its own helper that uses the given error
     * handler.
     */
    public DatabaseManager(Context context, DatabaseErrorHandler errorHandler) {
        this.context = context;
        databaseOpenHelper = new DatabaseOpenHelper(context, errorHandler);
    }

    /**
     * 读取全部的历史记录，按时间倒序
     */
    public List<String> getAllHistory() {
        SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
        List<String> result = new ArrayList<String>();
        // Only the key column is collected, giving keys ordered by timestamp, largest first.
        Cursor cursor = db.rawQuery("select * from History order by timestamp DESC",
                null);
        while (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(cursor
                    .getColumnIndex("key"));
            result.add(name);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 插入单条记录到数据库中
     */
    public boolean insertHistory(String key, long timestamp) {

        SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
        boolean result = false;
        try {
            // With insert or replace, a row that conflicts with a unique or primary key of History
            // is replaced instead of raising an error.
            String sql = "insert or replace into History (key , timestamp) values (?, ?) ";
            db.execSQL(sql, new Object[]{key, timestamp});
            // Reached only if execSQL threw no SQLException. A failure is printed and false is
            // returned.
            result = true;
        } catch (SQLException sqlException) {
            System.out.print(sqlException.toString());
        } finally {
            // Closed in finally, so the database is released whether or not the statement failed.
            db.close();
        }

        return result;
    }

    public boolean deleteHistory(String key) {
        SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
        boolean result = false;
        try {
            String sql = "delete from History where key = ?";
            db.execSQL(sql, new Object[]{key});
            // True even when no row matched the key, since only an exception makes it false.
            result = true;
        } catch (SQLException sqlException) {
            System.out.print(sqlException.toString());
        } finally {
            db.close();
        }
        return result;
    }

    public void deleteAllHistory() {
        SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
        try {
            String sql = "delete from History";
            // Any exception here is swallowed, and the caller gets no result either way.
            db.execSQL(sql);

        } catch (Exception e) {
        } finally {
            db.close();
        }
    }
}
