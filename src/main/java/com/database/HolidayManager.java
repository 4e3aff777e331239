/*
 * Keeps dates in the holidayInfo table through a DatabaseHelper: rows are inserted by id, deleted
 * by date and updated by id, and isDateIn counts the rows for one date. Each method opens the
 * database when no open handle is held and closes it when flag is set, which stays true once set.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class HolidayManager 
{
	private DatabaseHelper helper=null;
	private SQLiteDatabase database=null;
	private boolean flag=false;
	public HolidayManager(Context context) 
	{
		if(helper==null)
		{
			helper=new DatabaseHelper(context);
		}
	}
	/**
	 * Returns the new row id, or -1 when SQLite rejects the row.
	 */
	public long insertData(String rowId,String date,String type)
	{
		if(database==null||!database.isOpen())
		{
			database=helper.getWritableDatabase();
			flag = true;
		}

		ContentValues values=new ContentValues();
		values.put(HolidayColumn.KEY_ID, rowId);
		values.put(HolidayColumn.KEY_DATE, date);
		values.put(HolidayColumn.KEY_TYPE, type);
		long count=database.insert(HolidayColumn.TABLE_NAME, null, values);
		
		if(flag)
		{
			database.close();
		}
		
		return count;

	}
	/**
	 * Removes every row with this date; the date is bound as an argument, so it must match the
	 * stored text exactly.
	 */
	public void deleteData(String date)
	{
		if(database==null||!database.isOpen())
		{
			database=helper.getWritableDatabase();
			flag=true;
		}
		
		String selection=HolidayColumn.KEY_DATE+" = ?";
		database.delete(HolidayColumn.TABLE_NAME, selection, new String[]{date});
		
		if(flag)
		{
			database.close();
		}
	}
	/**
	 * Replaces id, date and type of the row with this id; nothing is returned, so a missing row
	 * passes without notice.
	 */
	public void updateData(long rowId,String date,String type)
	{
		if(database==null||!database.isOpen())
		{
			database=helper.getWritableDatabase();
			flag=true;
		}
		
		ContentValues values=new ContentValues();
		values.put(HolidayColumn.KEY_ID,rowId);
		values.put(HolidayColumn.KEY_DATE, date);
		values.put(HolidayColumn.KEY_TYPE, type);
		
		String selection=HolidayColumn.KEY_ID+" = "+rowId;
		database.update(HolidayColumn.TABLE_NAME, values, selection, null);
		
		if (flag) {
			database.close();
		}
		
	}
	/**
	 * Returns true when at least one row holds exactly this date string, so its format must match
	 * the stored one.
	 */
	public boolean isDateIn(String dateString)
	{
		if(database==null||!database.isOpen())
		{
			database=helper.getReadableDatabase();
			flag=true;
		}
		System.out.println(dateString);
		Cursor cursor=database.rawQuery("select count(*) from holidayInfo where date = ?", new String[]{dateString});
		System.out.println(dateString);
		int count=0;
	// count(*) yields a single row, so count ends as zero or the number of matching rows.
	if(cursor!=null&&cursor.getCount()>0&&cursor.moveToFirst())
	{
		count=cursor.getInt(0);
	   }
	if(cursor!=null)
	{
		cursor.close();
	}
	if(flag)
	{
		database.close();
	}
	
		return count>0?true:false;
	}
}
