/*
 * Lets the user pick a departure day and a half-hour slot on two wheels, and returns the choice as
 * epoch milliseconds with result code IConstants.Select, echoing skipDirectly. initData builds the
 * day labels, daysList and the slot arrays, and works out the starting selection; initUI then
 * loads the wheels. onChanged tracks both indexes and, when the day wheel moves onto or off today,
 * swaps the time wheel between today's remaining slots and the full day. getDepartTime turns the
 * indexes back into a time.
 */
package cynemex.anchor.yueta.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.base.IConstants;
import com.cynemex.base.MyDate;
import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.wheel.widget.adapters.ArrayWheelAdapter;
import cynemex.anchor.wheel.widget.hh.OnWheelChangedListener;
import cynemex.anchor.wheel.widget.hh.WheelView;

public class SelectStartTimeAty extends BaseAty implements OnWheelChangedListener {
	/**
	 * 1 when today is offered as day 0 with its own slot list tag1; 0 when today is dropped, in
	 * which case tag1 stays null and every day uses tag2.
	 */
	private int startIndex = 1;
	/**
	 * False until initUI has set up both wheels, so changeDisplay ignores changes reported during
	 * setup.
	 */
	private boolean isSet=false;

	private int index1;
	private int index2;
	private int lastIndex2;

	private String[] days;			// 日期标签：今天、明天、后天……
	private String[] tag1;			// 第一天（今天）可选的时间
	private String[] tag2;			// 其余日期全天可选的时间

	private List<MyDate> daysList = new ArrayList<>();

	private SelectHolder holder;

	private long departTime;
	private static final int dayNumbers = 7;
	private static final int delayTime = 60;
	private static final int delayNum = 11;

	private int firstIndex1, firstIndex2;	//第一次进入时!
	private boolean skipDirectly;

	public static void actionStart(BaseAty aty, long departTime, boolean skipDirectly) {
		Intent intent = new Intent(aty, SelectStartTimeAty.class);
		intent.putExtra("PARAMS", departTime);
		intent.putExtra("CONFIG", skipDirectly);
		aty.startActivityForResult(intent, IConstants.SelectTime);
		aty.overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = getLayoutInflater().inflate(R.layout.aty_selectstarttime, null);
		setContentView(view);
		departTime = getIntent().getLongExtra("PARAMS", 0);
		skipDirectly = getIntent().getBooleanExtra("CONFIG", false);

		initData();
		initUI(view);
	}

	// 计算天数
	private void initData() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// hrs and minute are read after this shift: a current time of 13:10 gives 14:10, so
		// today's first slot becomes 14:30.
		cal.add(Calendar.MINUTE, delayTime);
		int hrs = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		if (cal.get(Calendar.DAY_OF_MONTH) != day) {
			startIndex = 0;
			days = new String[dayNumbers - 1];
			cal.add(Calendar.DAY_OF_MONTH, -1);	// back to today: the loop below starts at tomorrow
		} else {
			// A shift landing at 23:30 or later on the same day leaves no slot today; cal stays on
			// today because the loop below advances it before each entry.
			if (hrs == 23 && minute >= 30) {
				startIndex = 0;
				days = new String[dayNumbers - 1];
			} else {
				startIndex = 1;
				days = new String[dayNumbers];
				setDays(0, cal);
				tag1 = getTag1(hrs, minute);
			}
		}

		// Each setDays call appends to daysList in the same order as days, so an index into days
		// is also an index into daysList.
		for (int i = startIndex; i < days.length; i++) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			setDays(i, cal);
		}

		tag2 = getTag2();

		// 设置第一天标签
		if (startIndex == 1) {
			days[0] = "今天";
			days[1] = "明天";
			days[2] = "后天";
		} else {
			days[0] = "明天";
			days[1] = "后天";
		}


		if (departTime == 0) {	// 第一次
			int size = 0;
			if (tag1 != null) {
				size = tag1.length;
			}
			// The default slot is the eleventh one counted from the first slot offered. For
			// example, tag1 starting at 14:30 has 19 slots, so tag1[10], 19:30, is chosen. With
			// only 5 slots today (21:30 to 23:30), the count runs into the next day at index
			// 11-5-1 = 5, which is 02:30. With no tag1, tag2[10], 05:00, on day 0 is chosen.
			if (delayNum <= size) {
				firstIndex1 = 0;
				firstIndex2 = delayNum - 1;
			} else {
				firstIndex1 = startIndex;
				firstIndex2 = delayNum - size - 1;
			}
		} else {	// 需要根据正常时间返回
			cal.setTimeInMillis(departTime);
			int y = cal.get(Calendar.YEAR);
			int mon = cal.get(Calendar.MONTH) + 1;
			int d = cal.get(Calendar.DAY_OF_MONTH);
			int h = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);

			MyDate myDate = new MyDate(y, mon, d);
			firstIndex1 = daysList.indexOf(myDate);
			if (firstIndex1 == -1) {
				firstIndex1 = 0;
				LogUtil.e("--- 在daysList中没有找到对应的值 ---");
			}

			String str = getStr(h, min);
			// Today uses tag1 and any other day uses tag2; getIndex returns -1 when the stored
			// time is not one of the slots.
			if (startIndex == 1 && firstIndex1 == 0) {
				firstIndex2 = getIndex(tag1, str);
			} else {
				firstIndex2 = getIndex(tag2, str);
			}
		}
		LogUtil.d("firstIndex1=" + firstIndex1 + " | firstIndex2=" + firstIndex2);
	}

	private int getIndex(String[] tag, String str) {
		for (int i = 0; i < tag.length; i++) {
			if (tag[i].equals(str)) {
				return i;
			}
		}
		return -1;
	}

	private void setDays(int index, Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		daysList.add(new MyDate(year, month, day));
		StringBuilder str = new StringBuilder();
		str.append(month);
		str.append("月");
		str.append(day);
		str.append("日 ");
		days[index] = str.toString();
	}

	/**
	 * Returns today's half-hour slots from the first one after the shifted time up to 23:30. A
	 * shifted time of 14:40 starts at 15:00 with (24-15)*2 = 18 slots, and 14:10 starts at 14:30
	 * with (24-14)*2-1 = 19 slots.
	 */
	private String[] getTag1(int hrs, int minute) {
		int size, min;
		if (minute >= 30) {
			size = (24 - (hrs + 1)) * 2;
			hrs = hrs + 1;
			min = 0;
		} else {
			size = (24 - hrs) * 2 - 1;
			min = 30;
		}
		String[] tag1 = new String[size];
		int index = 0;
		while (hrs < 24) {
			tag1[index] = getStr(hrs, min);
			min += 30;
			if (min >= 60) {
				min = 0;
				hrs++;
			}
			index++;
		}
		return tag1;
	}

	private String[] getTag2() {
		String[] tag2 = new String[48];	// 24*2
		for (int i = 0; i < tag2.length; i++) {
			int hrs = i / 2;
			int minute = (i % 2) * 30;
			tag2[i] = getStr(hrs, minute);
		}
		return tag2;
	}

	/**
	 * Zero-pads both parts, so (9, 0) gives "09:00"; these strings are what getIndex compares and
	 * what getDepartTime splits.
	 */
	private String getStr(int hrs, int minute) {
		StringBuilder str = new StringBuilder();
		if (hrs < 10) {
			str.append("0");
		}
		str.append(hrs);
		str.append(":");
		if (minute < 10) {
			str.append("0");
		}
		str.append(minute);
		return str.toString();
	}

	private void initUI(View view) {
		holder = new SelectHolder(view);
		holder.setClick(this);

		holder.wheelItem1.setViewAdapter(new ArrayWheelAdapter<String>(SelectStartTimeAty.this, days));
		holder.wheelItem1.addChangingListener(SelectStartTimeAty.this);
		holder.wheelItem1.setVisibleItems(5);
		holder.wheelItem1.setCurrentItem(firstIndex1);

		String[] tags;
		if (firstIndex1 == 0 && startIndex == 1) {
			tags = tag1;
		} else {
			tags = tag2;
		}

		holder.wheelItem2.setViewAdapter(new ArrayWheelAdapter<String>(SelectStartTimeAty.this, tags));
		holder.wheelItem2.addChangingListener(SelectStartTimeAty.this);
		holder.wheelItem2.setVisibleItems(5);
		holder.wheelItem2.setCurrentItem(firstIndex2);

		this.isSet=true;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == holder.wheelItem1) {	// 滚动之前index，滚动之后
			index1 = newValue;
			changeDisplay(oldValue, newValue);
		} else if (wheel == holder.wheelItem2) {
			index2 = newValue;
		}
	}

	private void changeDisplay(int oldValue, int newValue) {
		// With today dropped, the time wheel uses tag2 throughout, so there is nothing to swap.
		if(startIndex==0 ||!isSet){
			return;
		}
		if (oldValue == 0) {	// 上次选择第一天
			// Moving off today swaps in tag2 and keeps the same clock time: tag1 index 3 from
			// 14:30 is "16:00", which is tag2 index 32.
			if (newValue > 0) {
				String str = tag1[index2];
				holder.wheelItem2.setViewAdapter(new ArrayWheelAdapter<String>(SelectStartTimeAty.this, tag2));
				int index = getIndex(tag2, str);
				holder.wheelItem2.setCurrentItem(index);
			}
		} else if (newValue == 0) {	// 当前滑动前可能是2/3天，滑动后选择为第0天
			// Moving onto today: a time earlier than today's first slot, such as "05:00", is not
			// in tag1, so the wheel goes to the first slot and the old index is kept in
			// lastIndex2.
			String str = tag2[index2];
			int index = getIndex(tag1, str);
			int temp = -1;
			if (index == -1) {
				index = 0;
				temp = index2;
			}

			holder.wheelItem2.setCurrentItem(0);
			holder.wheelItem2.setViewAdapter(new ArrayWheelAdapter<String>(SelectStartTimeAty.this, tag1));
			holder.wheelItem2.setCurrentItem(index);
			lastIndex2 = temp;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layBG:
			case R.id.tvCancel:
				closeAty();
				break;
			case R.id.tvConfirm:
				returnDepartTime();
				break;
		}
	}

	private void returnDepartTime() {
		Intent data = new Intent();
		data.putExtra("PARAMS", getDepartTime());
		data.putExtra("CONFIG", skipDirectly);
		setResult(IConstants.Select, data);
		closeAty();
	}

	private long getDepartTime() {
		MyDate myDate = daysList.get(index1);
		String[] split;
		String myTime;
		if (startIndex == 1 && index1 == 0) {
			myTime = tag1[index2];
		} else {
			myTime = tag2[index2];
		}
		split = myTime.split(":");
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, myDate.year);
		// MyDate holds the 1-based month that setDays stored, while Calendar.MONTH is 0-based;
		// seconds and milliseconds are zeroed so the result falls exactly on the slot.
		cal.set(Calendar.MONTH, myDate.month - 1);
		cal.set(Calendar.DAY_OF_MONTH, myDate.day);
		cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(split[0]));
		cal.set(Calendar.MINUTE, Integer.valueOf(split[1]));
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		departTime = cal.getTimeInMillis();
		return departTime;
	}

	@Override
	public void onBackPressed() {
		closeAty();
	}

	private void closeAty() {
		finish();
		overridePendingTransition(0, 0);
	}
}
