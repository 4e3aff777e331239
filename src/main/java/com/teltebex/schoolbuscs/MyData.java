/*
 * One bus row as strings, filled by PickData and shown by the activity.
 */
package com.teltebex.schoolbuscs;

public class MyData {
	public String startTime;
	public String stopTime;
	public String arriveTime;
	public String seat;
	public String dateType;
}
