/*
 * Holds one bus query: start place, destination place and the date searched.
 */
package com.teltebex.schoolbuscs;

import java.util.Calendar;

/*
 * 假如起点为A,目的地为B，日期为Calendar D类
 * */
public class CheckData {
	public String startPlace;
	public Calendar startDate;
	public String aimPlace;
	public String startTime;
}
