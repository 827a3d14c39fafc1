/*
 * Moves the DatePicker back by one day each time the button is clicked.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class DayDecrementClick implements View.OnClickListener{

	DayDecrementClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.decrementDay();
	}

}
