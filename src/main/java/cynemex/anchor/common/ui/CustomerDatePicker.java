/*
 * A plain DatePickerDialog subclass; monthOfYear follows that dialog's 0 to 11 range, unlike
 * MyDate's 1 to 12.
 */
package cynemex.anchor.common.ui;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框（生日）
 */
public class CustomerDatePicker extends DatePickerDialog {

	public CustomerDatePicker(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
}
