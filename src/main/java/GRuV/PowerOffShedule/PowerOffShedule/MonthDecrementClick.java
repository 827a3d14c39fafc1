package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Decrements the month by one step.
 */
class MonthDecrementClick implements View.OnClickListener{

	MonthDecrementClick( DatePicker rtd) {
		mDatePicker = rtd;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.decrementMonth();
	}

}
