/*
 * A bottom popup with year, month and day wheels for picking a birthday. The wheels start from the
 * shared static age when it has the date shape, otherwise from the built-in default. The day wheel
 * is rebuilt whenever year or month changes, so it always has that month's length. Submit writes
 * the choice back to age, and both buttons close the popup.
 */
package com.welrenor.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welrenor.R;
import com.welrenor.widget.OnWheelChangedListener;
import com.welrenor.widget.WheelAdapter;
import com.welrenor.widget.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 选择生日的弹出窗口：年、月、日三个滚轮，确定后把日期以 yyyy-MM-dd 写入 age
 */
public class SelectBirthday implements View.OnClickListener {
	private static final int MIN_YEAR = 1900;
	/** 选中的生日 yyyy-MM-dd，打开时也从这里取初始日期 */
	public static String age;

	private PopupWindow popupWindow;
	private WheelView year;
	private WheelView month;
	private WheelView day;

	public SelectBirthday(Activity context) {
		View view = LayoutInflater.from(context).inflate(R.layout.birthday, null);
		year = (WheelView) view.findViewById(R.id.year);
		month = (WheelView) view.findViewById(R.id.month);
		day = (WheelView) view.findViewById(R.id.day);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		view.findViewById(R.id.submit).setOnClickListener(this);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);

		int[] date = { 1990, 1, 1 };
		// The pattern accepts a one- or two-digit month and day; anything else, including null,
		// keeps the default.
		if (age != null && age.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			String[] parts = age.split("-");
			for (int i = 0; i < 3; i++) {
				date[i] = Integer.parseInt(parts[i]);
			}
		}
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Years run from 1900 up to this year, or up to the stored year if that is later, so the
		// stored year always has an item.
		year.setAdapter(new NumberAdapter(MIN_YEAR, Math.max(thisYear, date[0])));
		// Wheel items are offsets from the first value: year index = year - 1900, month index =
		// month - 1.
		year.setCurrentItem(date[0] - MIN_YEAR);
		month.setAdapter(new NumberAdapter(1, 12));
		month.setCurrentItem(date[1] - 1);
		// The day adapter must exist before the day item is set, so updateDays comes first.
		updateDays();
		day.setCurrentItem(date[2] - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		year.addChangingListener(listener);
		month.addChangingListener(listener);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}

	/** 日的个数随年月变化（含闰年二月） */
	private void updateDays() {
		// GregorianCalendar takes 0-based months, which is exactly the month wheel's index; item 1
		// is February, giving 29 days in a leap year and 28 otherwise.
		Calendar c = new GregorianCalendar(MIN_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
		day.setAdapter(new NumberAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			age = String.format("%04d-%02d-%02d", MIN_YEAR + year.getCurrentItem(),
					month.getCurrentItem() + 1, day.getCurrentItem() + 1);
		}
		popupWindow.dismiss();
	}

	/** 从 min 到 max 的数字 */
	static class NumberAdapter implements WheelAdapter {
		private int min;
		private int max;

		NumberAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		public int getItemsCount() {
			// Both ends are included, so 1 to 12 gives 12 items.
			return max - min + 1;
		}

		@Override
		public String getItem(int index) {
			return String.valueOf(min + index);
		}

		@Override
		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
