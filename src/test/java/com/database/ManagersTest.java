/*
 * Runs the database managers against a Robolectric application context. The bus manager test runs
 * after InitialDatabase fills the timetable, and the holiday and work-weekend managers are tested
 * on their own. Each test inserts a row, updates it by its id and deletes it. After each step it
 * checks what a lookup by date or route returns.
 */
package com.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private List<String> startTimes(BusInfoManager manager, int year, int month, int day, String start, String aim) {
		Calendar date = Calendar.getInstance();
		date.set(year, month - 1, day);
		List<String> times = new ArrayList<String>();
		// Keeps only the start time of each bus in the order getBusInfoList returns them, so the
		// assertions compare plain string lists.
		for (Map<String, Object> bus : manager.getBusInfoList(date, start, aim))
			times.add((String) bus.get(BusColumns.KEY_STARTTIME));
		return times;
	}

	@Test
	public void busInfoManagerChangesAndFindsBuses() {
		// The timetable must be loaded first; afterwards Friday 7 December 2012 from 中关村 to 良乡 is
		// expected to yield ten buses.
		new InitialDatabase(context).run();
		BusInfoManager manager = new BusInfoManager(context);
		List<String> friday = startTimes(manager, 2012, 12, 7, "中关村", "良乡");
		assertEquals(10, friday.size());
		assertTrue(friday.contains("17:30"));

		// Id 100 with type 周末 matches Saturday 8 December 2012, so the new route from 西三旗 to 良乡
		// returns only this bus; the update and the delete reuse the same id.
		manager.insertData("100", "周末", "西三旗", "良乡", "09:00", "10:20", "无", "1辆(33座)");
		assertEquals(List.of("09:00"), startTimes(manager, 2012, 12, 8, "西三旗", "良乡"));
		manager.updateData(100, "周末", "西三旗", "良乡", "11:00", "12:20", "无", "1辆(33座)");
		assertEquals(List.of("11:00"), startTimes(manager, 2012, 12, 8, "西三旗", "良乡"));
		manager.deleteData(100);
		assertEquals(List.of(), startTimes(manager, 2012, 12, 8, "西三旗", "良乡"));
	}

	@Test
	public void holidayManagerKeepsDates() {
		HolidayManager manager = new HolidayManager(context);
		manager.insertData("1", "2013-01-01", "节假日");
		assertTrue(manager.isDateIn("2013-01-01"));
		manager.updateData(1, "2013-01-02", "节假日");
		assertFalse(manager.isDateIn("2013-01-01"));
		assertTrue(manager.isDateIn("2013-01-02"));
		// Deletion is by date string, while the update above was by numeric id.
		manager.deleteData("2013-01-02");
		assertFalse(manager.isDateIn("2013-01-02"));
	}

	@Test
	public void workWeekendManagerKeepsDates() {
		WorkWeekendManager manager = new WorkWeekendManager(context);
		// The argument order differs from HolidayManager: insertDate takes the type before the
		// date, while updateDate takes the date first.
		manager.insertDate("1", "工作日", "2013-01-05");
		assertTrue(manager.isDateIn("2013-01-05"));
		manager.updateDate(1, "2013-01-06", "工作日");
		assertFalse(manager.isDateIn("2013-01-05"));
		assertTrue(manager.isDateIn("2013-01-06"));
		manager.deleteDate("2013-01-06");
		assertFalse(manager.isDateIn("2013-01-06"));
	}
}
