/*
 * Main screen: two spinners pick start and destination, a button picks the date, and a list shows
 * the matching buses. Each spinner's adapter leaves out the place chosen in the other, tracked
 * through lastStartPlace and lastAimPlace, so one place can't be both ends. Each change of place
 * or date calls getCheckData, which queries PickData and rebuilds the list through setMyData. When
 * the date is today, the first bus not yet departed is drawn red. onCreate runs init before
 * setListener and both before getCheckData, because the query reads the spinners and date fields
 * that init sets.
 */
package com.teltebex.schoolbuscs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.database.InitialDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SchoolbusCSActivity extends Activity {
	private Button pickDate = null;
	private Button swapButton = null;
	private Button tableHead = null;
	private Spinner startPlace = null;
	private Spinner aimPlace = null;
	private ListView dataList = null;
	private Calendar startCalendar = Calendar.getInstance();
	private boolean isToday = true;// 若是今天，则将下一班未出发的班车标为红色
	/**
	 * Index of the first row leaving at or after timeNow, or -1 when there is none or the date is
	 * not today.
	 */
	private int busClose = -1;
	private float density = 1.5f;
	private CheckData checkData = new CheckData();
	private PickData myDataPicker;
	private ArrayList<MyData> myData;
	private DisplayMetrics dm = null;
	private String[] myDataString;
	private ArrayAdapter<String> startAdapter;
	private ArrayAdapter<String> aimAdapter;
	private String lastStartPlace = "";
	private String lastAimPlace = "";
	private String[] allPosition = { "中关村", "良乡", "西三旗", "回龙观" };
	private int height;
	private int width;
	private String[] dayOfWeek = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };
	private int mYear;
	private int mMonth;
	private int mDay;
	private int thisYear;
	private int thisMonth;
	private int thisDay;
	private int mHour;
	private int mMinute;
	private String timeNow;

	/**
	 * Builds one display string per row and finds busClose. The rows are already sorted by start
	 * time, so the first row whose start time compares at or after timeNow is the next departure.
	 * For example, at "09:05" a row "09:30" is picked if no earlier row qualified.
	 */
	private void setMyData() {
		dataList.clearTextFilter();
		// Reset on each rebuild so an index from an earlier query or date does not carry over.
		busClose = -1;
		if (myData.size() != 0) {
			String mString2[] = new String[myData.size()];
			for (int i = 0; i < myData.size(); i++) {
				if (isToday && busClose == -1
						&& myData.get(i).startTime.compareTo(timeNow) >= 0) {
					busClose = i;
				}
				mString2[i] = myData.get(i).startTime + "  .  "
						+ myData.get(i).seat + "  .  " + myData.get(i).arriveTime;
			}
			myDataString = mString2;
		} else {
			// With no rows, one placeholder row is shown; busClose stays -1, so it is never red.
			myDataString = new String[1];
			myDataString[0] = "无校车";
		}
		dataList.setAdapter(new MyAdapter(myDataString, busClose));
	}

	/**
	 * Builds a new Button for each row, ignoring convertView. The busClose row gets red text and
	 * the last row gets the bottom-edge background.
	 */
	class MyAdapter extends BaseAdapter {
		public String[] mString;
		private int busClose;

		@Override
		public int getCount() {
			return mString.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public MyAdapter(String[] items, int closeIndex) {
			mString = items;
			busClose = closeIndex;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button mTextView = new Button(getApplicationContext());
			mTextView.setGravity(Gravity.CENTER);
			// getTextSize returns pixels, so the default size is enlarged by 20% in pixel units.
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextView.getTextSize() * 1.2f);
			// Each row is 5% of the screen height in pixels, e.g. 1920 gives 96.
			mTextView.setHeight((int) (height * 0.05f));
			mTextView.setText(mString[position]);
			mTextView.setTextColor(Color.BLACK);
			if (position == busClose)
				mTextView.setTextColor(Color.RED);
			if (position == mString.length - 1)
				mTextView.setBackgroundResource(R.drawable.tablebottom);
			else
				mTextView.setBackgroundResource(R.drawable.table);
			return mTextView;
		}
	}

	static final int DATE_DIALOG_ID = 0;

	/**
	 * Copies both spinner choices and the chosen date into checkData, reruns the query and
	 * refreshes the header and list. mHour and mMinute are set once in init, so every search keeps
	 * the launch time of day.
	 */
	private void getCheckData() {
		checkData.startPlace = startPlace.getSelectedItem().toString();
		checkData.aimPlace = aimPlace.getSelectedItem().toString();
		startCalendar.set(mYear, mMonth, mDay, mHour, mMinute);
		// The same startCalendar object is reused, so checkData.startDate always refers to it.
		checkData.startDate = startCalendar;
		myData = myDataPicker.getData(checkData);
		tableHead.setText(checkData.startPlace + "                               "
				+ checkData.aimPlace + " ");
		setMyData();
	}

	/**
	 * Inflates the views and fills both spinner adapters with all four places. It reads the screen
	 * size and sets the date fields and timeNow to the current moment.
	 */
	private void init() {
		setContentView(R.layout.main);
		pickDate = (Button) findViewById(R.id.pickDate);
		startPlace = (Spinner) findViewById(R.id.startPlace);
		aimPlace = (Spinner) findViewById(R.id.aimPlace);
		swapButton = (Button) findViewById(R.id.swapButton);
		tableHead = (Button) findViewById(R.id.tablehead);
		startAdapter = new ArrayAdapter<String>(SchoolbusCSActivity.this,
				R.layout.myspinner);
		aimAdapter = new ArrayAdapter<String>(SchoolbusCSActivity.this,
				R.layout.myspinner);
		for (int i = 0; i < allPosition.length; i++) {
			startAdapter.add(allPosition[i]);
			aimAdapter.add(allPosition[i]);
		}
		startAdapter.setDropDownViewResource(R.layout.myspinner);
		startPlace.setAdapter(startAdapter);
		aimPlace.setAdapter(aimAdapter);
		lastStartPlace = "中关村";
		lastAimPlace = "良乡";
		// Removing each side's default from the other adapter keeps the two selections disjoint
		// from the start.
		startAdapter.remove("良乡");
		aimAdapter.remove("中关村");
		startPlace.setPrompt("请选择起始地");
		aimPlace.setPrompt("请选择目的地");
		dataList = (ListView) findViewById(R.id.myData);
		// 将 dm 设置为 你的设备的 dm
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		width = dm.widthPixels;
		height = dm.heightPixels;
		// 日期等的初始化
		Calendar currentDate = Calendar.getInstance();
		thisYear = currentDate.get(Calendar.YEAR);
		mYear = thisYear;
		thisMonth = currentDate.get(Calendar.MONTH);
		mMonth = thisMonth;
		thisDay = currentDate.get(Calendar.DAY_OF_MONTH);
		mDay = thisDay;
		// Calendar.DAY_OF_WEEK runs 1 to 7 starting on Sunday, which is why index 0 of dayOfWeek
		// is empty.
		String str = dayOfWeek[currentDate.get(Calendar.DAY_OF_WEEK)];
		pickDate.setText(mYear + "年" + (mMonth + 1) + "月" + mDay + "日     "
				+ str);
		mHour = currentDate.get(Calendar.HOUR_OF_DAY);
		mMinute = currentDate.get(Calendar.MINUTE);
		// Builds a zero-padded "HH:mm" string; for example, 9:05 becomes "0" + "9:" + "0" + "5" =
		// "09:05".
		if (mHour < 10)
			timeNow = "0";
		else
			timeNow = "";
		timeNow = timeNow + mHour + ":";
		if (mMinute < 10)
			timeNow += "0";
		timeNow = timeNow + mMinute;
	}

	private void setListener() {
		pickDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		// Swapping appends each place to the other adapter and removes it from its own. For
		// example, start 中关村 and destination 良乡 leave 良乡 last in the start list and 中关村 last in
		// the destination list.
		swapButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startAdapter.add(lastAimPlace);
				aimAdapter.add(lastStartPlace);
				startAdapter.remove(lastStartPlace);
				aimAdapter.remove(lastAimPlace);
				String tmp = lastStartPlace;
				lastStartPlace = lastAimPlace;
				lastAimPlace = tmp;
				// 选中刚加入列表末尾的地点
				int ln = startAdapter.getCount();
				// Both adapters always hold three items, so ln - 1 fits both spinners.
				startPlace.setSelection(ln - 1);
				aimPlace.setSelection(ln - 1);
				getCheckData();
			}
		});
		startPlace.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The equality check skips programmatic or repeated selections, so the query runs
				// only when the start place really changes.
				String tmp = startPlace.getSelectedItem().toString();
				if (!tmp.equals(lastStartPlace)) {
					// The old start place returns to the destination list, and the new one is
					// removed from it.
					aimAdapter.add(lastStartPlace);
					aimAdapter.remove(tmp);
					lastStartPlace = tmp;
					// Removing an item ahead of the selected destination shifts that selection
					// down a slot, so stepping back one re-selects lastAimPlace.
					if (!aimPlace.getSelectedItem().toString()
							.equals(lastAimPlace)) {
						aimPlace.setSelection(aimPlace
								.getSelectedItemPosition() - 1);
					}
					getCheckData();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		aimPlace.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String tmp = aimPlace.getSelectedItem().toString();
				if (!tmp.equals(lastAimPlace)) {
					// This mirrors the start listener: the old destination returns to the start
					// list, the new one is removed, and the start selection is moved back if a
					// shift displaced it.
					startAdapter.add(lastAimPlace);
					startAdapter.remove(tmp);
					lastAimPlace = tmp;
					if (!startPlace.getSelectedItem().toString()
							.equals(lastStartPlace)) {
						startPlace.setSelection(startPlace
								.getSelectedItemPosition() - 1);
					}
					getCheckData();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myDataPicker = new PickData(this);
		init();
		setListener();
		// The flag is written before InitialDatabase runs, so the seeding runs only on the first
		// start.
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		if (settings.getBoolean("firstStart", true)) {
			/* 获取 SharedPreferences.Editor 对象 */
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstStart", false);
			editor.commit();
			InitialDatabase myInitializer = new InitialDatabase(SchoolbusCSActivity.this);
			myInitializer.run();
		}
		// This runs after any first-start seeding, so the initial query sees the seeded data.
		getCheckData();
	}

	/**
	 * Only DATE_DIALOG_ID yields a dialog, opened at the currently chosen date; any other id
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// isToday holds only when the picked date equals the launch date.
			if (mYear == thisYear && mMonth == thisMonth && mDay == thisDay)
				isToday = true;
			else
				isToday = false;
			/* 输出当前Date的星期值 */
			String tmp;
			// The weekday comes from formatting the picked date as text and parsing it back into a
			// Calendar. If parsing fails, the stack trace is printed and c keeps the current date.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			tmp = mYear + "-" + (mMonth + 1) + "-" + mDay;
			try {
				c.setTime(format.parse(tmp));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			int dow = c.get(Calendar.DAY_OF_WEEK);
			String str = dayOfWeek[dow];
			pickDate.setText(mYear + "年" + (mMonth + 1) + "月" + mDay + "日     "
					+ str);
			getCheckData();
		}
	};
}
