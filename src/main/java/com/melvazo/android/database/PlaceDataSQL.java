package com.melvazo.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: table reminders holds each reminder's title, message and the latitude and
 * longitude of its place, in that column order after the id.
 */
public class PlaceDataSQL extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "findaroundme.db";
	private static final int DATABASE_VERSION = 1;

	public PlaceDataSQL(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE reminders (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
				+ "message TEXT, latitude TEXT, longitude TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS reminders;");
		onCreate(db);
	}
}
