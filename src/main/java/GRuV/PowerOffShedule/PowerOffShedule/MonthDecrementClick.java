/*
 * Moves the DatePicker back by one month each time the button is clicked.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class MonthDecrementClick implements View.OnClickListener{

	MonthDecrementClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.decrementMonth();
	}

}
