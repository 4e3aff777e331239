/*
 * Drives SchoolbusCSActivity through Robolectric and reads back what it shows: the date button,
 * the route header, the start and destination spinners and the list of bus rows. Helpers click
 * through the date picker or change a spinner selection. They then idle the main looper so that
 * posted work finishes before the views are read. The tests cover the first-start timetable load,
 * picking a date, choosing either end of the route, swapping the ends, row text size on a dense
 * screen and a route with no bus.
 */
package com.teltebex.schoolbuscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchoolbusCSActivityTest {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so index 0
	 * holds an empty string.
	 */
	private static final String[] WEEK = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private SchoolbusCSActivity start() {
		return Robolectric.buildActivity(SchoolbusCSActivity.class).setup().get();
	}

	private List<String> rows(SchoolbusCSActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.myData);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(((Button) adapter.getView(i, null, list)).getText().toString());
		return rows;
	}

	private List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++)
			items.add(spinner.getItemAtPosition(i).toString());
		return items;
	}

	private String head(SchoolbusCSActivity activity) {
		// Collapses runs of spaces, so the header compares as start and destination separated by
		// one space, e.g. "中关村 良乡".
		return ((Button) activity.findViewById(R.id.tablehead)).getText().toString().replaceAll(" +", " ").trim();
	}

	private void pickDate(SchoolbusCSActivity activity, int year, int month, int day) {
		activity.findViewById(R.id.pickDate).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so updateDate(2012, 9, 1) picks 1 October 2012.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the activity handle the picked date before the assertions
		// read the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void select(SchoolbusCSActivity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstStartFillsTimetableAndShowsTodaysBuses() {
		Calendar now = Calendar.getInstance();
		String timeNow = new SimpleDateFormat("HH:mm").format(now.getTime());
		SchoolbusCSActivity activity = start();

		// After the first launch the activity preferences hold firstStart as false, showing that
		// the timetable load is recorded as done.
		assertFalse(activity.getPreferences(0).getBoolean("firstStart", true));
		// Five spaces separate the date from the weekday name, as in "2012年10月1日     星期一".
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"
				+ now.get(Calendar.DAY_OF_MONTH) + "日     " + WEEK[now.get(Calendar.DAY_OF_WEEK)],
				((Button) activity.findViewById(R.id.pickDate)).getText().toString());
		assertEquals("中关村 良乡", head(activity));
		int day = now.get(Calendar.DAY_OF_WEEK);
		List<String> rows = rows(activity);
		// The default route 中关村 to 良乡 is expected to have three buses on a weekend, ten on a
		// Friday and nine on any other day.
		assertEquals(day == Calendar.SATURDAY || day == Calendar.SUNDAY ? 3 : day == Calendar.FRIDAY ? 10 : 9, rows.size());
		List<String> sorted = new ArrayList<String>(rows);
		Collections.sort(sorted);
		// Rows begin with the HH:mm start time, so a string sort equals time order, and the list
		// must already be in that order.
		assertEquals(sorted, rows);
		ListView list = (ListView) activity.findViewById(R.id.myData);
		for (int i = 0; i < rows.size(); i++) {
			// Only the first row starting at or after now is red. For example, at 17:00 with rows
			// 16:50 and 17:10, only the 17:10 row is red and every other row is black.
			boolean next = rows.get(i).compareTo(timeNow) >= 0
					&& (i == 0 || rows.get(i - 1).compareTo(timeNow) < 0);
			assertEquals(rows.get(i), next ? Color.RED : Color.BLACK,
					((Button) list.getAdapter().getView(i, null, list)).getCurrentTextColor());
		}
	}

	@Test
	public void pickedDateChoosesItsTimetable() {
		SchoolbusCSActivity activity = start();
		pickDate(activity, 2012, 9, 1);

		assertEquals("2012年10月1日     星期一", ((Button) activity.findViewById(R.id.pickDate)).getText().toString());
		// Each row joins start time, bus and seats, and arrival time with "  .  "; on this holiday
		// the route has two buses.
		assertEquals(Arrays.asList("08:00  .  1辆(50座)  .  08:50", "20:00  .  1辆(50座)  .  21:50"), rows(activity));
	}

	@Test
	public void chosenStartLeavesDestinationsAndListFollows() {
		SchoolbusCSActivity activity = start();
		pickDate(activity, 2012, 11, 5);
		// Position 1 of the start spinner is 西三旗; choosing it rebuilds the destination list
		// without 西三旗, and 良乡 stays selected.
		select(activity, R.id.startPlace, 1);

		assertEquals("西三旗 良乡", head(activity));
		assertEquals(Arrays.asList("良乡", "回龙观", "中关村"), items((Spinner) activity.findViewById(R.id.aimPlace)));
		assertEquals(Arrays.asList("06:20  .  1辆(33座)  .  07:40"), rows(activity));
	}

	@Test
	public void chosenDestinationLeavesStartsAndListFollows() {
		SchoolbusCSActivity activity = start();
		pickDate(activity, 2012, 11, 5);
		// Position 1 of the destination spinner is 西三旗, so the start list drops it and 中关村 stays
		// selected.
		select(activity, R.id.aimPlace, 1);

		assertEquals("中关村 西三旗", head(activity));
		assertEquals(Arrays.asList("中关村", "回龙观", "良乡"), items((Spinner) activity.findViewById(R.id.startPlace)));
		assertEquals(Arrays.asList("16:50  .  1辆(50座)  .  18:00", "17:10  .  1辆(67座)  .  18:10",
				"18:10  .  1辆(50座)  .  19:10"), rows(activity));
	}

	@Test
	public void swapReversesRouteAndBack() {
		SchoolbusCSActivity activity = start();
		pickDate(activity, 2012, 11, 8);
		Spinner startPlace = (Spinner) activity.findViewById(R.id.startPlace);
		Spinner aimPlace = (Spinner) activity.findViewById(R.id.aimPlace);
		// The picked date is 8 December 2012, a Saturday, so the swapped route 良乡 to 中关村 lists its
		// weekend buses.
		activity.findViewById(R.id.swapButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("良乡", startPlace.getSelectedItem());
		assertEquals("中关村", aimPlace.getSelectedItem());
		assertEquals(Arrays.asList("西三旗", "回龙观", "中关村"), items(aimPlace));
		assertEquals("良乡 中关村", head(activity));
		assertEquals(Arrays.asList("08:30  .  1辆(50座)  .  09:20", "14:30  .  1辆(50座)  .  15:20",
				"21:00  .  1辆(50座)  .  21:50"), rows(activity));

		activity.findViewById(R.id.swapButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("中关村", startPlace.getSelectedItem());
		assertEquals("良乡", aimPlace.getSelectedItem());
		assertEquals("中关村 良乡", head(activity));
		// Swapping a second time restores 中关村 to 良乡, which has three buses on this Saturday.
		assertEquals(3, rows(activity).size());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void rowTextIsOneFifthLargerOnDenseScreen() {
		SchoolbusCSActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.myData);

		// On an xhdpi screen, row text is expected at 1.2 times the size of a plain Button, within
		// half a pixel.
		assertEquals(new Button(activity).getTextSize() * 1.2f,
				((Button) list.getAdapter().getView(0, null, list)).getTextSize(), 0.5f);
	}

	@Test
	public void routeWithoutBusShowsNone() {
		SchoolbusCSActivity activity = start();
		pickDate(activity, 2012, 9, 1);
		// On 1 October 2012 the route 中关村 to 西三旗 has no bus, so the list shows a single 无校车 row
		// rather than being empty.
		select(activity, R.id.aimPlace, 1);

		assertEquals(Arrays.asList("无校车"), rows(activity));
	}
}
