/*
 * On long press, sets monthDecrementing and posts a MonthRepeater to the picker's handler.
 * Returning false reports the long press as not consumed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class MonthDecrementLongClick implements View.OnLongClickListener{

	MonthDecrementLongClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public boolean onLongClick(View v) {

		mDatePicker.monthDecrementing = true;
		mDatePicker.repeatHandler.post(new MonthRepeater(mDatePicker));
		return false;
	}

}
