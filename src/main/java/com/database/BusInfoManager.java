/*
 * Reads and writes bus timetable rows in the busInfo table through a DatabaseHelper. Each method
 * opens a writable database when no open handle is held, runs its single insert, delete, update or
 * query, and closes the database when flag is set. Once set, flag stays true, so later calls also
 * close the handle they opened. getBusInfoList asks JudgeForQuery for the day's type and turns the
 * matching rows into maps keyed by BusColumns names.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusInfoManager {
	private DatabaseHelper helper = null;
	private SQLiteDatabase database = null;
	/**
	 * Set when a method had to open the database itself, telling it to close the database before
	 * returning; nothing sets it back to false.
	 */
	private boolean flag = false;
	private Context context;
	public BusInfoManager(Context context) {
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		this.context=context;
	}

	/**
	 * Writes one row with the given id and fields and returns the row id from
	 * SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public long insertData(String rowId, String type, String startPoint,
			String aimPoint, String startTime, String arriveTime,
			String midStation, String seatMessage) {
		// A handle still open from an earlier call is reused instead of opening another.
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
			flag = true;
		}

		ContentValues values = new ContentValues();
		values.put(BusColumns.KEY_ID, rowId);
		values.put(BusColumns.KEY_TYPE, type);
		values.put(BusColumns.KEY_STARTPOINT, startPoint);
		values.put(BusColumns.KEY_AIMPOINT, aimPoint);
		values.put(BusColumns.KEY_STARTTIME, startTime);
		values.put(BusColumns.KEY_ARRIVINGTIME, arriveTime);
		values.put(BusColumns.KEY_MIDSTATION, midStation);
		values.put(BusColumns.KEY_SEATMESSAGE, seatMessage);
		long count = database.insert(BusColumns.TABLE_NAME, null, values);

		if (flag) {
			database.close();
		}

		return count;

	}

	/**
	 * rowId is written straight into the where clause, so a value of 7 gives "id = 7"; no
	 * selection arguments are passed.
	 */
	public void deleteData(long rowId) {
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
			flag = true;
		}
		String selection = BusColumns.KEY_ID + " = " + rowId;
		database.delete(BusColumns.TABLE_NAME, selection, null);
		if (flag) {
			database.close();
		}
	}

	/**
	 * Overwrites every column of the row whose id is rowId, the id included, and returns true
	 * whatever number of rows the update touched, zero included.
	 */
	public boolean updateData(long rowId, String type, String startPoint,
			String aimPoint, String startTime, String arriveTime,
			String midStation, String seatMessage) {
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
			flag = true;
		}
		ContentValues values = new ContentValues();
		values.put(BusColumns.KEY_ID, rowId);
		values.put(BusColumns.KEY_TYPE, type);
		values.put(BusColumns.KEY_STARTPOINT, startPoint);
		values.put(BusColumns.KEY_AIMPOINT, aimPoint);
		values.put(BusColumns.KEY_STARTTIME, startTime);
		values.put(BusColumns.KEY_ARRIVINGTIME, arriveTime);
		values.put(BusColumns.KEY_MIDSTATION, midStation);
		values.put(BusColumns.KEY_SEATMESSAGE, seatMessage);
		String selection = BusColumns.KEY_ID + " = " + rowId;
		database.update(BusColumns.TABLE_NAME, values, selection, null);
		if (flag) {
			database.close();
		}
		return true;
	}

	/**
	 * Returns the buses from start_Point to terminal_Point on the given date, one map per row
	 * holding startTime, seatMessage, midStation, arriveTime and a type entry; the list is empty
	 * when nothing matches.
	 */
	public List<Map<String, Object>> getBusInfoList(Calendar date,
			String start_Point, String terminal_Point) {

		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
			flag = true;
		}

		Cursor cursor;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		JudgeForQuery mJudgeForQuery = new JudgeForQuery();
		String dateType=mJudgeForQuery.judgeDateType(date);
		// On a Friday two queries are combined, rows typed as workdays first and then rows typed
		// for Friday; the == test holds because judgeDateType returns this same string literal.
		if(dateType=="周五")
		{	
			cursor= database.rawQuery("select * from busInfo where type =  '工作日' " + " and startPoint = ? and aimPoint = ? "
					,new String[]{start_Point,terminal_Point});
			// Checking the count and moveToFirst before the do-while keeps it from reading a row
			// when the cursor is empty.
			if ((cursor != null) && (cursor.getCount() > 0) && cursor.moveToFirst()) {
				do {
					Map<String, Object> map = new HashMap<String, Object>();
					String startTime;
					startTime = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_STARTTIME));
					map.put(BusColumns.KEY_STARTTIME, startTime);
					String seatMessage ;
					seatMessage= cursor.getString(cursor .getColumnIndex(BusColumns.KEY_SEATMESSAGE));
					map.put(BusColumns.KEY_SEATMESSAGE, seatMessage);
					String midStation = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_MIDSTATION));
					map.put(BusColumns.KEY_MIDSTATION, midStation);
					String arrivingTime = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_ARRIVINGTIME));
					map.put(BusColumns.KEY_ARRIVINGTIME, arrivingTime);
					// Workday rows found on a Friday are labelled Friday here rather than with
					// their stored type.
					map.put("type", "周五");
					list.add(map);
				} while (cursor.moveToNext());
			}
			// The first cursor is closed before the variable is reused for the second query.
			if (cursor != null) {
				cursor.close();
			}
			cursor=database.rawQuery("select * from busInfo where type = '周五' and startPoint = ? and aimPoint = ? ",
					new String[] { start_Point, terminal_Point });
			if ((cursor != null) && (cursor.getCount() > 0)&& cursor.moveToFirst()) {
				do {
					Map<String, Object> map = new HashMap<String, Object>();
					String startTime;
					startTime = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_STARTTIME));
					map.put(BusColumns.KEY_STARTTIME, startTime);
					String seatMessage ;
					seatMessage= cursor.getString(cursor .getColumnIndex(BusColumns.KEY_SEATMESSAGE));
					map.put(BusColumns.KEY_SEATMESSAGE, seatMessage);
					String midStation = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_MIDSTATION));
					map.put(BusColumns.KEY_MIDSTATION, midStation);
					String arrivingTime = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_ARRIVINGTIME));
					map.put(BusColumns.KEY_ARRIVINGTIME, arrivingTime);
					map.put("type", "周五");
					list.add(map);
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			
		}
		else
		{
			// Any other day type matches only rows whose type equals it exactly, so a Saturday
			// yields the weekend type and only weekend rows.
			cursor = database.rawQuery("select * from busInfo where type = ? " + "and startPoint = ? and aimPoint = ? ",
					new String[] { dateType, start_Point, terminal_Point });
			Log.i("dateType",dateType);
			if ((cursor != null) && (cursor.getCount() > 0)&& cursor.moveToFirst()) {
				do {
					Map<String, Object> map = new HashMap<String, Object>();
				
					String startTime = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_STARTTIME));
					map.put(BusColumns.KEY_STARTTIME, startTime);
					String seatMessage = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_SEATMESSAGE));
					map.put(BusColumns.KEY_SEATMESSAGE, seatMessage);
					String midStation = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_MIDSTATION));
					map.put(BusColumns.KEY_MIDSTATION, midStation);
					String arrivingTime = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_ARRIVINGTIME));
					map.put(BusColumns.KEY_ARRIVINGTIME, arrivingTime);

					// The stored type is copied here, and by the where clause it always equals
					// dateType.
					String type = cursor.getString(cursor.getColumnIndex(BusColumns.KEY_TYPE));
					map.put("type", type);
										
					list.add(map);

				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}	
		}		
		// Closes only when this call or an earlier one set flag.
		if (flag) 
			database.close();		
		return list;
	}
}
