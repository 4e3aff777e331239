/*
 * Checks the label judgeDateType gives to sample dates, including a Saturday labelled as a workday
 * and Fridays in two different years.
 */
package com.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class JudgeForQueryTest {
	private String judge(int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		// Calendar months start at zero, so the 1-based month is reduced by one and 12 becomes
		// December.
		date.set(year, month - 1, day);
		return new JudgeForQuery().judgeDateType(date);
	}

	@Test
	public void judgesEachKindOfDate() {
		assertEquals("节假日", judge(2012, 10, 1));
		assertEquals("工作日", judge(2012, 9, 29));
		assertEquals("节假日", judge(2012, 2, 1));
		assertEquals("节假日", judge(2012, 8, 15));
		assertEquals("周末", judge(2012, 12, 8));
		assertEquals("周五", judge(2012, 12, 7));
		assertEquals("工作日", judge(2012, 12, 10));
		assertEquals("周五", judge(2026, 12, 11));
	}
}
