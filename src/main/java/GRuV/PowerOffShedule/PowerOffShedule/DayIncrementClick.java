/*
 * Moves the DatePicker forward by one day each time the button is clicked.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class DayIncrementClick implements View.OnClickListener{

	DayIncrementClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.incrementDay();
	}

}
