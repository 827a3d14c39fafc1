/*
 * On long press, sets yearIncrementing and posts a YearRepeater to the picker's handler. Returning
 * false reports the long press as not consumed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class YearIncrementLongClick implements View.OnLongClickListener{
	final DatePicker mDatePicker;

	YearIncrementLongClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	@Override
	public boolean onLongClick(View v) {
		mDatePicker.yearIncrementing = true;
		mDatePicker.repeatHandler.post(new YearRepeater(mDatePicker));
		return false;
	}

}
