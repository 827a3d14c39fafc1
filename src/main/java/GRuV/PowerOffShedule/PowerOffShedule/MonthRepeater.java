package GRuV.PowerOffShedule.PowerOffShedule;

/**
 * Repeats a month step at repeatDelay while one of the month flags is set.
 */
class MonthRepeater implements Runnable {
	final DatePicker mDatePicker;

	MonthRepeater(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	@Override
	public void run() {
		// The increment flag wins if both are set; each run posts a new repeater for the next
		// step.
		if (mDatePicker.monthIncrementing){
			mDatePicker.incrementMonth();
			mDatePicker.repeatHandler.postDelayed(new MonthRepeater(mDatePicker), mDatePicker.repeatDelay);
		} else if (mDatePicker.monthDecrementing){
			mDatePicker.decrementMonth();
			mDatePicker.repeatHandler.postDelayed(new MonthRepeater(mDatePicker), mDatePicker.repeatDelay);
		}
	}
}
