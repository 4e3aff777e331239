/*
 * Classifies a calendar day as holiday, workday, weekend or Friday and returns the label string
 * that BusInfoManager matches against the busInfo type column. The checks run in a fixed order:
 * listed holidays, listed weekend workdays, the winter and summer break ranges, then the weekday,
 * so the first match wins.
 */
package com.database;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class JudgeForQuery {
	/**
	 * Dates in yyyy-MM-dd form, compared by string equality with the formatted day.
	 */
	private static final String[] holiday = { "2011-12-31", "2012-01-01",
			"2012-01-02", "2012-04-02", "2012-04-03", "2012-04-04",
			"2012-04-29", "2012-04-30", "2012-05-01", "2012-06-23",
			"2012-06-24", "2012-06-25", "2012-09-30", "2012-10-01",
			"2012-10-02", "2012-10-03", "2012-10-04", "2012-10-05",
			"2012-10-06", "2012-10-07" };
	/**
	 * Weekend dates that count as workdays; holidays are checked first, so a date in both lists is
	 * a holiday.
	 */
	private static final String[] workWeekend = { "2012-03-31", "2012-04-01",
			"2012-04-28", "2012-09-29" };

	// 寒暑假
	public static final double beginOfWinter = 201201.16;
	/**
	 * Each bound holds year and month as the integer part and the two-digit day as the fraction,
	 * the same number judgeDateType builds; the comparisons are strict, so the bound days
	 * themselves fall outside the breaks.
	 */
	public static final double endOfWinter = 201202.24;
	public static final double beginOfsummer = 201207.28;
	public static final double endOfsummer = 201209.05;

	public String judgeDateType(Calendar date) {
		boolean is_holiday = false;
		boolean is_workOnWeekend = false;
		// 获得“yyyy-MM-dd”的日期格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// SimpleDateFormat formats in the default time zone, not in the Calendar's own zone.
		String dateString = sdf.format(date.getTime());

		// 如果是节假日就为true
		for (String s : holiday) {
			if (s.equals(dateString)) {
				is_holiday = true;
				break;
			}
		}
		if (is_holiday) {
			return "节假日";
		}

		// 是否为节假日里的周末上课
		for (String workday : workWeekend) {
			if (dateString.equals(workday))
			{
				is_workOnWeekend = true;
				break;
			}
		}
		if (is_workOnWeekend) {
			return "工作日";
		}

		// 去掉年份后的 “-”
		dateString = dateString.replaceFirst("-", "");

		// 转double
		double dateDouble = Double.parseDouble(dateString.replace('-', '.'));
		//预算寒暑假时间
		if ((dateDouble > beginOfWinter && dateDouble < endOfWinter)
				|| (dateDouble > beginOfsummer && dateDouble < endOfsummer)) {
			// Breaks outrank the weekday, so a Friday inside a break counts as a holiday.
			return "节假日";
		}

		// 预算周末
		int day = date.get(Calendar.DAY_OF_WEEK);
		// Saturday and Sunday give the weekend type; Friday gets its own type because
		// getBusInfoList serves it from two stored types.
		if (day == Calendar.SATURDAY || day == Calendar.SUNDAY)
		// 星期六与星期日
		{
			return "周末";
		} else if (day == Calendar.FRIDAY)// 星期五
		{
			return "周五";
		} else
			// 工作日
			return "工作日";

	}

}
