/*
 * Keeps one current time value per course id in a per-user SQLite database whose table holds both
 * values as text. The constructor creates a HearingHelper and opens a writable database so the
 * table exists before any call. insert adds or updates the row for a course, select reads one
 * course back, and selectAll reads every row, each as a map keyed "id" and "current_time". Each
 * public method returns early when the constructor received a null context.
 */
package com.brabevel.ywl.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabevel.ywl.other.Constanst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningPathDao4 {
	private int DB_VERSION = 1;
	/**
	 * Field initializers run at construction, so the file name uses whatever
	 * Constanst.userPhoneNum holds when this instance is created.
	 */
	private String DB_NAME = Constanst.userPhoneNum+"_online_hearing_current_time_info.db";
	private String TABLE_NAME = "onlineHearingCurrentTime";
	private String ID = "_id";
	private String COURSE_ID = "courseId";
	private String CURRENT_TIME = "currentTime";
	private HearingHelper hearingHelper;
	private Context context;

	public LearningPathDao4(Context context) {
		if(context == null){
			// With a null context, hearingHelper stays null, so every method checks context rather
			// than the helper before using it.
			return;
		}
		this.context = context;
		if (this.hearingHelper == null) {
			this.hearingHelper = new HearingHelper(context);
			this.hearingHelper.getWritableDatabase();
		}
	}
	
	public class HearingHelper extends SQLiteOpenHelper {
		public HearingHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "create table if not exists  " + TABLE_NAME + " ("
					+ ID + " integer primary key autoincrement," + COURSE_ID  + " text,"
					+ CURRENT_TIME + " text)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Raising DB_VERSION drops the table and rebuilds it empty, so every stored time is
			// lost.
			String sql = "DROP  TABLE IF EXISTS " + TABLE_NAME;
			db.execSQL(sql);
			this.onCreate(db);
		}

	}
	
	public boolean insert(Map<String, Object> map) {
		if(context == null){
			return false;
		}
		SQLiteDatabase db = this.hearingHelper.getReadableDatabase();
		SQLiteDatabase dbw = this.hearingHelper.getWritableDatabase();

		// A missing "id" entry becomes the string "null" through the + "" concatenation, so it is
		// still matched and stored as a key.
		Cursor cursor = db.query(TABLE_NAME, null, COURSE_ID+" = ?",
					new String[] { map.get("id")+"" }, null, null, null);

		// If a row exists, only its time is rewritten; otherwise a new row is added. Both branches
		// return true whatever update or insert reports.
		if (cursor.moveToNext()) {
			ContentValues cv = new ContentValues();
			cv.put(CURRENT_TIME, map.get("current_time") + "");
			dbw.update(TABLE_NAME, cv, COURSE_ID+" = ?", new String[] { map.get("id")+"" });
			cursor.close();
			db.close();
			dbw.close();
			return true;
		}else{
			ContentValues cv = new ContentValues();
			cv.put(COURSE_ID, map.get("id")+"");
			cv.put(CURRENT_TIME, map.get("current_time") + "");
			dbw.insert(TABLE_NAME, null, cv);
			cursor.close();
			db.close();
			dbw.close();
			return true;
		}
	}
	
	public HashMap<String, Object> select(String ids) {
		if(context == null){
			return null;
		}
		SQLiteDatabase db = this.hearingHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { COURSE_ID, CURRENT_TIME }, COURSE_ID + "=?", new  String[]{ids},null, null, null);
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// If several rows share the course id, the last one read overwrites the earlier ones; no
		// match returns an empty map.
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex(COURSE_ID));
			String current_time = cursor.getString(cursor.getColumnIndex(CURRENT_TIME));

			map.put("id", id);
			map.put("current_time", current_time);
		}
		cursor.close();
		db.close();
		return map;
	}
	
	public List<HashMap<String, Object>> selectAll() {
		if(context == null){
			return null;
		}
		SQLiteDatabase db = this.hearingHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { COURSE_ID, CURRENT_TIME }, null, null,null, null, null);
		List<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
		
		// An empty table yields an empty list.
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex(COURSE_ID));
			String current_time = cursor.getString(cursor.getColumnIndex(CURRENT_TIME));

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", id);
			map.put("current_time", current_time);
			
			listmap.add(map);
		}
		cursor.close();
		db.close();
		return listmap;
	}
	
}
