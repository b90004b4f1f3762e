/*
 * Stores a visit history in a SQLite table whose name and database file come from the constructor,
 * through an inner SQLiteOpenHelper bound to that table name. insert removes any row with the same
 * id before adding a fresh one stamped with the current time. select reads back only rows from the
 * last 60 days, newest first, and the two delete methods remove one id or every row. Each public
 * method opens the database, does its work and closes it again.
 */
package com.brabevel.ywl.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Browsing history ("learning path"): one row per item id, newest first, stamped with the date
 * of the last visit. Rows older than two months are not returned.
 */
public class LearningPathDao1 {
    private static final int DB_VERSION = 1;
    /**
     * 60 days in milliseconds, 5,184,000,000; the 60L keeps the product in long arithmetic, since
     * this value would overflow an int.
     */
    private static final long TWO_MONTHS = 60L * 24 * 60 * 60 * 1000;
    private String TABLE_NAME;
    private PathHelper pathHelper;

    public LearningPathDao1(Context context, String tableName, String dbName) {
        this.TABLE_NAME = tableName;
        this.pathHelper = new PathHelper(context, dbName);
    }

    /**
     * Non-static, so onCreate and onUpgrade see the outer TABLE_NAME; onCreate runs when the
     * database file is first created.
     */
    private class PathHelper extends SQLiteOpenHelper {
        PathHelper(Context context, String dbName) {
            super(context, dbName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists " + TABLE_NAME + " ("
                    + "_id integer primary key autoincrement, id text, img text, title text,"
                    + " grade text, subject text, url text, date text, time integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so all stored history is lost before the empty
            // table is rebuilt.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * Replaces the row with the same "id", so a visited item moves to the top.
     */
    public boolean insert(Map<String, Object> map) {
        SQLiteDatabase db = pathHelper.getWritableDatabase();
        // Concatenating with "" turns any value into text, so a missing id is stored as "null".
        String id = map.get("id") + "";
        // Deleting first keeps one row per id; the re-added row gets the newest time, so select
        // lists it first.
        db.delete(TABLE_NAME, "id = ?", new String[]{id});
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("img", text(map.get("img")));
        cv.put("title", text(map.get("title")));
        cv.put("grade", text(map.get("grade")));
        cv.put("subject", text(map.get("subject")));
        cv.put("url", text(map.get("url")));
        long now = System.currentTimeMillis();
        // date keeps only the visit day for display, formatted in the device's default time zone;
        // time keeps the milliseconds used for filtering and ordering.
        cv.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)));
        cv.put("time", now);
        long row = db.insert(TABLE_NAME, null, cv);
        db.close();
        // SQLiteDatabase.insert returns -1 when the row could not be added.
        return row != -1;
    }

    public List<HashMap<String, Object>> select() {
        SQLiteDatabase db = pathHelper.getReadableDatabase();
        List<HashMap<String, Object>> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME, new String[]{"id", "img", "title", "grade", "subject", "url", "date"},
                "time >= ?", new String[]{String.valueOf(System.currentTimeMillis() - TWO_MONTHS)},
                null, null, "time desc");
        while (cursor.moveToNext()) {
            HashMap<String, Object> map = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Every value is read as text under its column name, so callers get String values
                // keyed "id", "img", "title" and so on.
                map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            list.add(map);
        }
        cursor.close();
        db.close();
        return list;
    }

    public boolean deleteSingle(String id) {
        SQLiteDatabase db = pathHelper.getWritableDatabase();
        int count = db.delete(TABLE_NAME, "id = ?", new String[]{id});
        db.close();
        return count > 0;
    }

    /**
     * Returns the number of rows removed.
     */
    public int deleteAll() {
        SQLiteDatabase db = pathHelper.getWritableDatabase();
        // Passing "1" instead of null as the where clause makes SQLite report the number of rows
        // removed.
        int count = db.delete(TABLE_NAME, "1", null);
        db.close();
        return count;
    }

    private static String text(Object value) {
        // null stays null so the column stores NULL; any other value becomes its toString text.
        return value == null ? null : value + "";
    }
}
