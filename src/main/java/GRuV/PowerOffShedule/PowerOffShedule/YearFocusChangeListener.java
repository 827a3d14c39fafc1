/*
 * When the year field loses focus, its text is reset to the calendar's year. This discards any
 * partial entry that the text watcher never applied.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

import java.util.Calendar;

class YearFocusChangeListener implements View.OnFocusChangeListener{

	YearFocusChangeListener(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
		{
			mDatePicker.yearInput.setText(String.valueOf(mDatePicker.calendar.get(Calendar.YEAR)));
		}
	}

}
