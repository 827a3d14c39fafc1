/*
 * On long press, sets dayDecrementing and posts a DayRepeater to the picker's handler. Returning
 * false reports the long press as not consumed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class DayDecrementLongClick implements View.OnLongClickListener{

	DayDecrementLongClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public boolean onLongClick(View v) {
		mDatePicker.dayDecrementing = true;
		mDatePicker.repeatHandler.post(new DayRepeater(mDatePicker));
		return false;
	}

}
