/*
 * Opens a date picker and writes the chosen day back to a TextView as yyyy-MM-dd, optionally also
 * into a group object's reserving date. The starting day comes from the TextView's current text,
 * otherwise from the constructor's initial date text, otherwise today.
 */
package com.lanvania.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanvania.entity.MultitermNewChargesGroupObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框，选中的日期以 yyyy-MM-dd 写入 TextView
 */
public class DatePickDialogUtil {

	private Activity activity;
	private String initDateTime;// 初始日期 如 "2016年01月05日    10:00:00"

	public DatePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出日期选择框，选择后写入 inputDate
	 */
	public DatePickerDialog dateTimePicKDialog(final TextView inputDate) {
		// Passing null means only the TextView is updated.
		return dateTimePicKDialog(inputDate, null);
	}

	/**
	 * 弹出日期选择框，选择后写入 inputDate，并保存为分组的预留日期
	 */
	public DatePickerDialog dateTimePicKDialog(final TextView inputDate, final MultitermNewChargesGroupObject groupObject) {
		// The dialog is already shown on return, so callers only keep the reference, for example
		// to dismiss it later.
		Calendar calendar = getInitCalendar(inputDate.getText().toString().trim());
		// Calendar.MONTH is zero-based like the picker's month, so it goes to the dialog
		// unchanged.
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months are zero-based, so a picked March arrives as 2 and is written
				// as 03. Locale.US keeps the digits ASCII.
				String date = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
				inputDate.setText(date);
				if (groupObject != null) {
					groupObject.setReserving_date(date);
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}

	// 已选日期优先，其次为初始日期，都无法解析时为今天
	private Calendar getInitCalendar(String current) {
		Calendar calendar = Calendar.getInstance();
		String[][] tries = {{current, "yyyy-MM-dd"}, {initDateTime, "yyyy年MM月dd日"}};
		for (String[] t : tries) {
			if (t[0] == null || t[0].length() == 0) {
				continue;
			}
			try {
				SimpleDateFormat format = new SimpleDateFormat(t[1], Locale.CHINA);
				// Strict parsing rejects impossible days such as 30 February instead of rolling
				// them over. parse also ignores trailing text, so the time after the date in
				// initDateTime is skipped.
				format.setLenient(false);
				calendar.setTime(format.parse(t[0]));
				return calendar;
			} catch (ParseException e) {
				// 试下一种
			}
		}
		return calendar;
	}
}
