package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Seeds busInfo with the fixed timetable. Call run(), which opens the database that the inserts
 * need.
 */
public class InitialDatabase 
{
	private boolean flag = false;
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	
	public InitialDatabase(Context context) {
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
	}
	
	public void run()
	{
		if (database == null || !database.isOpen()) {
			database = helper.getWritableDatabase();
			flag = true;
		}
		
		insertDatabase();
		
		if (flag) {
			database.close();
		}

		
	}
	
	/**
	 * Type values must equal the strings JudgeForQuery.judgeDateType returns ("工作日", "周五", "周末",
	 * "节假日"), or getBusInfoList cannot find the rows. Times are zero-padded "HH:mm" text.
	 */
	public void insertDatabase()
	{
		
		// Ids are the consecutive strings "1" to "46", one per trip.
		insertBusInfo("1","工作日","西三旗","中关村","06:40","07:30","无","2辆(50座)");
		insertBusInfo("2", "工作日", "回龙观", "中关村", "06:30", "07:30", "无",
				"2辆(67座)");
		insertBusInfo("3", "工作日", "中关村", "西三旗", "16:50", "18:00", "无",
				"1辆(50座)");
		insertBusInfo("4", "工作日", "中关村", "回龙观", "16:50", "18:00", "无",
				"1辆(67座)");
		// midStation holds an intermediate stop with its time in parentheses. Other rows hold "无".
		insertBusInfo("5", "工作日", "中关村", "西三旗", "17:10", "18:10", "回龙观（18:00）",
				"1辆(67座)");
		insertBusInfo("6", "工作日", "中关村", "回龙观", "17:10", "18:00", "无",
				"1辆(67座)");
		insertBusInfo("7", "工作日", "回龙观", "西三旗", "18:00", "18:10", "无",
				"1辆(67座)");
		insertBusInfo("8", "工作日", "中关村", "西三旗", "18:10", "19:10", "回龙观（19:00）",
				"1辆(50座)");
		insertBusInfo("9", "工作日", "中关村", "回龙观", "18:10", "19:00", "无",
				"1辆(50座)");
		insertBusInfo("10", "工作日", "回龙观", "西三旗", "19:00", "19:10", "无",
				"1辆(50座)");
		insertBusInfo("11", "工作日", "西三旗", "良乡", "06:20", "07:40", "回龙观（6:30）",
				"1辆(33座)");
		insertBusInfo("12", "工作日", "西三旗", "回龙观", "06:20", "06:30", "无",
				"1辆(33座)");
		insertBusInfo("13", "工作日", "回龙观", "良乡", "06:30", "07:40", "无", "1辆(33座)");
		insertBusInfo("14", "工作日", "良乡", "西三旗", "18:10", "19:30", "回龙观(19:20)",
				"1辆(33座)");
		insertBusInfo("15", "工作日", "良乡", "回龙观", "18:10", "19:20", "无", "1辆(33座)");
		insertBusInfo("16", "工作日", "回龙观", "西三旗", "19:20", "19:30", "无",
				"1辆(33座)");

		insertBusInfo("17", "工作日", "中关村", "良乡", "06:40", "07:40", "无", "1辆(50座)");
		insertBusInfo("18", "工作日", "中关村", "良乡", "08:00", "09:00", "无", "2辆(50座)");
		insertBusInfo("19", "工作日", "中关村", "良乡", "10:10", "11:00", "无", "1辆(50座)");
		insertBusInfo("20", "工作日", "中关村", "良乡", "12:20", "13:10", "无", "1辆(50座)");
		insertBusInfo("21", "工作日", "中关村", "良乡", "12:50", "13:40", "无", "1辆(50座)");
		insertBusInfo("22", "工作日", "中关村", "良乡", "14:30", "15:20", "无", "1辆(50座)");
		insertBusInfo("23", "工作日", "中关村", "良乡", "16:10", "17:00", "无", "1辆(50座)");
		insertBusInfo("24", "工作日", "中关村", "良乡", "18:30", "19:30", "无", "2辆(50座)");
		insertBusInfo("25", "工作日", "中关村", "良乡", "21:40", "22:30", "无", "1辆(50座)");
		// 9
		insertBusInfo("26", "工作日", "良乡", "中关村", "06:40", "07:40", "无", "1辆(50座)");
		insertBusInfo("27", "工作日", "良乡", "中关村", "08:00", "09:00", "无", "1辆(50座)");
		insertBusInfo("28", "工作日", "良乡", "中关村", "10:10", "11:00", "无", "1辆(50座)");
		insertBusInfo("29", "工作日", "良乡", "中关村", "12:20", "13:10", "无", "1辆(50座)");
		insertBusInfo("30", "工作日", "良乡", "中关村", "12:50", "13:40", "无", "1辆(50座)");
		insertBusInfo("31", "工作日", "良乡", "中关村", "14:30", "15:20", "无", "1辆(50座)");
		insertBusInfo("32", "工作日", "良乡", "中关村", "16:10", "17:00", "无", "2辆(50座)");
		insertBusInfo("33", "工作日", "良乡", "中关村", "18:30", "19:30", "无", "2辆(50座)");
		insertBusInfo("34", "工作日", "良乡", "中关村", "21:40", "22:30", "无", "1辆(50座)");
		// 34
		insertBusInfo("35", "周五", "中关村", "良乡", "17:30", "18:20", "无", "1辆(50座)");
		insertBusInfo("36", "周五", "良乡", "中关村", "18:30", "19:20", "无", "1辆(50座)");
		// 2
		// 工作日 36
		insertBusInfo("37", "周末", "中关村", "良乡", "07:30", "08:20", "无", "1辆(50座)");
		insertBusInfo("38", "周末", "中关村", "良乡", "13:30", "14:20", "无", "1辆(50座)");
		insertBusInfo("39", "周末", "中关村", "良乡", "20:00", "20:50", "无", "1辆(50座)");
		insertBusInfo("40", "周末", "良乡", "中关村", "08:30", "09:20", "无", "1辆(50座)");
		insertBusInfo("41", "周末", "良乡", "中关村", "14:30", "15:20", "无", "1辆(50座)");
		insertBusInfo("42", "周末", "良乡", "中关村", "21:00", "21:50", "无", "1辆(50座)");
		// 6
		insertBusInfo("43", "节假日", "中关村", "良乡", "08:00", "08:50", "无", "1辆(50座)");
		insertBusInfo("44", "节假日", "中关村", "良乡", "20:00", "21:50", "无", "1辆(50座)");
		insertBusInfo("45", "节假日", "良乡", "中关村", "09:00", "09:50", "无", "1辆(50座)");
		insertBusInfo("46", "节假日", "良乡", "中关村", "21:00", "21:50", "无", "1辆(50座)");
		
	}

	/**
	 * Precondition: database is already open, as run() arranges. Otherwise database is null and
	 * the insert throws NullPointerException.
	 */
	public void insertBusInfo(String rowId, String type, String startPoint,
			String aimPoint, String startTime, String arriveTime,
			String midStation, String seatMessage)
	{
		ContentValues values=new ContentValues();
		values.put(BusColumns.KEY_ID, rowId);
		values.put(BusColumns.KEY_TYPE, type);
		values.put(BusColumns.KEY_STARTPOINT, startPoint);
		values.put(BusColumns.KEY_AIMPOINT, aimPoint);
		values.put(BusColumns.KEY_STARTTIME, startTime);
		values.put(BusColumns.KEY_ARRIVINGTIME, arriveTime);
		values.put(BusColumns.KEY_MIDSTATION, midStation);
		values.put(BusColumns.KEY_SEATMESSAGE, seatMessage);
		// The result is ignored, so a row that fails to insert (-1) goes unreported.
		database.insert(BusColumns.TABLE_NAME, null, values);
	}
}
