/*
 * Moves the DatePicker forward by one year each time the button is clicked.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class YearIncrementClick implements View.OnClickListener{

	YearIncrementClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	
	@Override
	public void onClick(View v) {
		mDatePicker.incrementYear();
	}

}
