/*
 * Turns a CheckData query into a list of MyData rows. It asks BusInfoManager for matching records
 * as string-keyed maps, copies selected keys into MyData fields and sorts the result by start
 * time. The raw maps of the latest query stay in dataList.
 */
package com.teltebex.schoolbuscs;

import android.content.Context;

import com.database.BusInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PickData {
	private BusInfoManager myBusDatabase;
	private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	public PickData(Context context) {
		myBusDatabase = new BusInfoManager(context);
	}

	public ArrayList<MyData> getData(CheckData checkData) {
		dataList = myBusDatabase.getBusInfoList(checkData.startDate,
				checkData.startPlace, checkData.aimPlace);
		int ln = dataList.size();
		ArrayList<MyData> myData = new ArrayList<MyData>();
		for (int i = 0; i < ln; i++) {
			MyData tmpData = new MyData();
			tmpData.startTime = (String) dataList.get(i).get("startTime");
			tmpData.arriveTime = (String) dataList.get(i).get("arriveTime");
			// stopTime is filled from the record's midStation key.
			tmpData.stopTime = (String) dataList.get(i).get("midStation");
			tmpData.seat = (String) dataList.get(i).get("seatMessage");
			tmpData.dateType = (String) dataList.get(i).get("type");
			myData.add(tmpData);
		}
		Collections.sort(myData, new MyComparator());
		return myData;
	}

	class MyComparator implements Comparator<MyData> {
		public int compare(MyData object1, MyData object2) {
			// Plain string order, so times sort by clock only when written alike, e.g. zero-padded
			// "08:05" before "10:00"; a null startTime throws here.
			return object1.startTime.compareTo(object2.startTime);
		}
	}
}
