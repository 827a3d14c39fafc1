/*
 * On long press, sets yearDecrementing and posts a YearRepeater to the picker's handler. Returning
 * false reports the long press as not consumed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class YearDecrementLongClick implements View.OnLongClickListener{

	YearDecrementLongClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public boolean onLongClick(View v) {
		mDatePicker.yearDecrementing = true;
		mDatePicker.repeatHandler.post(new YearRepeater(mDatePicker));
		return false;
	}

}
