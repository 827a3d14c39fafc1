package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Increments the month by one step.
 */
class MonthIncrementClick implements View.OnClickListener{

	MonthIncrementClick( DatePicker rtd) {
		mDatePicker=rtd;
	}

	final DatePicker mDatePicker;
	@Override
	public void onClick(View v) {
		mDatePicker.incrementMonth();
	}

}
