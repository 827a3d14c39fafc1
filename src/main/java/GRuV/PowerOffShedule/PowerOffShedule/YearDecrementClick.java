/*
 * Moves the DatePicker back by one year each time the button is clicked.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class YearDecrementClick implements View.OnClickListener{

	YearDecrementClick(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.decrementYear();
	}

}
