/*
 * Holds the busInfo table name and its eight column names; BusInfoManager uses these keys both for
 * the ContentValues it writes and for the cursor columns it reads back.
 */
package com.database;

public class BusColumns {
	public static final String TABLE_NAME = "busInfo";
	public static final String KEY_ID = "id";
	public static final String KEY_TYPE = "type";
	public static final String KEY_STARTPOINT = "startPoint";
	public static final String KEY_AIMPOINT = "aimPoint";
	public static final String KEY_STARTTIME = "startTime";
	public static final String KEY_ARRIVINGTIME = "arriveTime";
	public static final String KEY_MIDSTATION = "midStation";
	public static final String KEY_SEATMESSAGE = "seatMessage";
}
