/*
 * Builds a 24-hour time picker preset from a TextView's h:mm text; the picker writes the chosen
 * time back as zero-padded HH:mm.
 */
package com.welrenor.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * 时间选择对话框，选中的时间以 HH:mm 写回TextView
 */
public class DateTimer {

	public Dialog onCreateDialog(Activity activity, final TextView textView, int id) {
		int hour = 7;
		int minute = 0;
		String[] time = textView.getText().toString().split(":");
		// Text that does not split into two parts opens the picker at 07:00; non-numeric parts
		// throw NumberFormatException.
		if (time.length == 2) {
			hour = Integer.parseInt(time[0].trim());
			minute = Integer.parseInt(time[1].trim());
		}
		return new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int min) {
				textView.setText(String.format("%02d:%02d", hourOfDay, min));
			}
		}, hour, minute, true);
	}
}
