/*
 * On long press, sets monthIncrementing and posts a MonthRepeater to the picker's handler.
 * Returning false reports the long press as not consumed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class MonthIncrementLongClick implements View.OnLongClickListener{

	MonthIncrementLongClick(DatePicker datePicker) {
		 mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public boolean onLongClick(View v) {

		mDatePicker.monthIncrementing = true;
		mDatePicker.repeatHandler.post(new MonthRepeater(mDatePicker));
		return false;
	}

}
