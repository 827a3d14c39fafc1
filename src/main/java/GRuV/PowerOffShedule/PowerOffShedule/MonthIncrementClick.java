/*
 * Moves the DatePicker forward by one month on each click.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class MonthIncrementClick implements View.OnClickListener{

	MonthIncrementClick(DatePicker datePicker) {
		mDatePicker=datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.incrementMonth();
	}

}
