/*
 * Creates the SQLite database file with the bus timetable table and two date tables, one for
 * holidays and one for weekend dates that are workdays, when the framework finds no existing file.
 * Every table has an integer primary key and otherwise text columns, so times and dates are stored
 * as strings.
 */
package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "schoolbus.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + BusColumns.TABLE_NAME + " ("
				+ BusColumns.KEY_ID + " integer primary key, "
				+ BusColumns.KEY_TYPE + " text, "
				+ BusColumns.KEY_STARTPOINT + " text, "
				+ BusColumns.KEY_AIMPOINT + " text, "
				+ BusColumns.KEY_STARTTIME + " text, "
				+ BusColumns.KEY_ARRIVINGTIME + " text, "
				+ BusColumns.KEY_MIDSTATION + " text, "
				+ BusColumns.KEY_SEATMESSAGE + " text)");
		db.execSQL("create table " + HolidayColumn.TABLE_NAME + " ("
				+ HolidayColumn.KEY_ID + " integer primary key, "
				+ HolidayColumn.KEY_DATE + " text, "
				+ HolidayColumn.KEY_TYPE + " text)");
		db.execSQL("create table " + WorkWeekendColumns.TABLE_NAME + " ("
				+ WorkWeekendColumns.KEY_ID + " integer primary key, "
				+ WorkWeekendColumns.KEY_DATE + " text, "
				+ WorkWeekendColumns.KEY_TYPE + " text)");
	}

	/**
	 * Does nothing, so raising DATABASE_VERSION leaves the existing tables and their rows as they
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
