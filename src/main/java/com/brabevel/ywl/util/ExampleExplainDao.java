/*
 * Keeps a SQLite table of userId, exampleId and pageId records, with the file and table names
 * given per instance. insert skips exact duplicates, and select reports whether a record exists.
 * The inner helper reads the outer instance's name fields, so those must be set before the helper
 * is built. Each operation opens and closes its own database handles.
 */
package com.brabevel.ywl.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class ExampleExplainDao {
    private String DB_NAME ;//数据库名字
    private String TABLE_NAME;//表名
    private int DB_VERSION = 1;//数据库版本


    private Context context;
    private ExampleExplainHelper exampleExplainHelper;

    /**
     * This is the shared instance for getInstance; once it exists, later calls return it even when
     * they pass other table or database names.
     */
    private static ExampleExplainDao exampleExplainDao = null;
    /**
     * These three strings serve both as column names and as the keys read from the caller's map.
     */
    private String UserId = "userId";
    private String ExampleId = "exampleId";
    private String PageId = "pageId";

    public ExampleExplainDao(Context context,String tablename,String dbname) {
        this.context = context;
        this.TABLE_NAME = tablename;
        this.DB_NAME = dbname;
        exampleExplainHelper = new ExampleExplainHelper(context);
        // Opening the database here makes SQLiteOpenHelper run onCreate on first use, so the table
        // exists before insert or select.
        exampleExplainHelper.getWritableDatabase();
    }

    public static ExampleExplainDao getInstance(Context context,String tablename,String dbname) {
        if (exampleExplainDao == null)
        {
            exampleExplainDao = new ExampleExplainDao(context,tablename,dbname);
        }
        return exampleExplainDao;
    }

    private class ExampleExplainHelper extends SQLiteOpenHelper {
        public ExampleExplainHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists " + TABLE_NAME + " (id integer primary key autoincrement," + UserId + " text,"+ ExampleId + " text,"+ PageId + " text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS" + TABLE_NAME);
            onCreate(db);
        }

    }


    public boolean insert(HashMap<String,Object> hashMap) {
        SQLiteDatabase db1 = exampleExplainHelper.getReadableDatabase();
        // Each value goes through + "", so a missing key matches the literal text "null". A row
        // found here means the triple is already stored.
        Cursor cursor = db1.query(TABLE_NAME, null, UserId + "=? and " + ExampleId + "=? and " + PageId + "=?", new String[]{hashMap.get(UserId) + "",hashMap.get(ExampleId) + "",hashMap.get(PageId) + ""}, null, null, null);
        if (cursor.moveToNext()) {
            cursor.close();
            db1.close();
            return false;
        }
        cursor.close();
        long l = 0;
        SQLiteDatabase db = exampleExplainHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(UserId, hashMap.get(UserId) + "");
        values.put(ExampleId, hashMap.get(ExampleId) + "");
        values.put(PageId, hashMap.get(PageId) + "");
        // SQLiteDatabase.insert returns the new row id or -1 on failure, so only a positive id
        // counts as success.
        l = db.insert(TABLE_NAME, null, values);
        db1.close();
        db.close();
        return l > 0;
    }

    public boolean select(HashMap<String,Object> hashMap) {
        SQLiteDatabase db1 = exampleExplainHelper.getReadableDatabase();
        Cursor cursor = db1.query(TABLE_NAME, null, UserId + "=? and " + ExampleId + "=? and " + PageId + "=?", new String[]{hashMap.get(UserId) + "",hashMap.get(ExampleId) + "",hashMap.get(PageId) + ""}, null, null, null);
        if (cursor.moveToNext()) {
            cursor.close();
            db1.close();
            return true;
        }
        cursor.close();
        db1.close();
        return false;
    }
}
