/*
 * Names the workWeekendInfo table and its id, date and type column keys.
 */
package com.database;

public class WorkWeekendColumns
{
	public static final String TABLE_NAME ="workWeekendInfo";
	public static final String KEY_ID = "id";
	public static final String KEY_DATE = "date";
	public static final String KEY_TYPE = "type";

}
