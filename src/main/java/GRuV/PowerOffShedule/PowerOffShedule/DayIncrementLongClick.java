/*
 * On long press, sets dayIncrementing and posts a DayRepeater to the picker's handler. Returning
 * false reports the long press as not consumed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class DayIncrementLongClick implements View.OnLongClickListener{

	DayIncrementLongClick(DatePicker datePicker) {
		mDatePicker=datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public boolean onLongClick(View v) {
		mDatePicker.dayIncrementing = true;
		mDatePicker.repeatHandler.post(new DayRepeater(mDatePicker));
		return false;
	}

}
