package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Increments the day by one step.
 */
class DayIncrementClick implements View.OnClickListener{

	DayIncrementClick( DatePicker rtd) {
		mDatePicker = rtd;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.incrementDay();
	}

}
