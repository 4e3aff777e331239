/*
 * Reads and writes rows of the work/weekend date table through a DatabaseHelper. The operations
 * are insert, delete by date, update by id, and a check for whether a date exists. Each method
 * first opens a database handle if none is open and sets flag. It then runs one statement and
 * closes the handle when flag is set.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class WorkWeekendManager {
    DatabaseHelper helper = null;
    SQLiteDatabase database = null;
    /**
     * Set to true whenever a method opens the database; nothing here resets it, so once set, every
     * later call closes the handle after its statement.
     */
    private boolean flag = false;

    public WorkWeekendManager(Context context) {
        // Field initializers run before the constructor body, so helper is still null here and a
        // new helper is always created.
        if (helper == null) {
            helper = new DatabaseHelper(context);
        }
    }

    /**
     * 插入日期
     * @param id 数据库保存的ID
     * @param type 类型
     * @param date 日期
     * @return 插入的行号，失败为-1
     */
    public long insertDate(String id, String type, String date) {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
            flag = true;
        }
        ContentValues values = new ContentValues();
        values.put(WorkWeekendColumns.KEY_ID, id);
        values.put(WorkWeekendColumns.KEY_DATE, date);
        values.put(WorkWeekendColumns.KEY_TYPE, type);
        // Per SQLiteDatabase.insert, this returns the new row ID, or -1 if the insert fails.
        long result = database.insert(WorkWeekendColumns.TABLE_NAME, null, values);
        if (flag)
            database.close();
        return result;

    }

    /**
     * 根据日期删除
     * @param date 日期
     */
    public void deleteDate(String date) {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
            flag = true;
        }
        // The date is passed as a bind argument rather than concatenated into the SQL text.
        database.execSQL("delete from "+WorkWeekendColumns.TABLE_NAME+" where "+WorkWeekendColumns.KEY_DATE+"=?",
                new String[]{date});
        if (flag)
            database.close();

    }


    /**
     * 根据id更新记录
     * @param id 数据库对应的id
     * @param date 日期
     * @param type 类型
     */
    public void updateDate(long id, String date, String type) {
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
            flag = true;
        }
        ContentValues values = new ContentValues();
        values.put(WorkWeekendColumns.KEY_ID, id);
        values.put(WorkWeekendColumns.KEY_DATE, date);
        values.put(WorkWeekendColumns.KEY_TYPE, type);
        // The id is a long, so the concatenated where clause holds only a number; the id column is
        // rewritten with the same value.
        database.update(WorkWeekendColumns.TABLE_NAME, values, WorkWeekendColumns.KEY_ID + "=" + id, null);
        if (flag)
            database.close();
    }

    /**
     * 查询表中是否有这个日期
     * @param date 查询时间
     * @return 有则返回true
     */
    public boolean isDateIn(String date){
        if (database == null || !database.isOpen()) {
            database = helper.getReadableDatabase();
            flag = true;
        }
        // count(*) returns exactly one row, so count becomes the number of matching rows; for
        // example, two rows with this date give 2 and the method returns true.
        Cursor cursor = database.rawQuery("select count(*) from workWeekendInfo where date = ?", new String[]{date});
        int count =0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);// 获取数据条数
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        if (flag)
            database.close();
        return count > 0;
    }

}
