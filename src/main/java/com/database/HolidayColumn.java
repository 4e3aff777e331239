/*
 * Names the holidayInfo table and its id, date and type columns for HolidayManager.
 */
package com.database;

public class HolidayColumn 
{
	public static final String TABLE_NAME="holidayInfo";
	public static final String KEY_ID="id";
	public static final String KEY_DATE="date";
	public static final String KEY_TYPE="type";
}
