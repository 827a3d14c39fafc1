package GRuV.PowerOffShedule.PowerOffShedule;

/**
 * Repeats a year step at repeatDelay while one of the year flags is set.
 */
class YearRepeater implements Runnable {
	final DatePicker mDatePicker;

	YearRepeater(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	@Override
	public void run() {
		if (mDatePicker.yearIncrementing){
			mDatePicker.incrementYear();
			// The increment flag wins if both are set; each run posts a new repeater for the next
			// step.
			mDatePicker.repeatHandler.postDelayed(new YearRepeater(mDatePicker), mDatePicker.repeatDelay);
		} else if (mDatePicker.yearDecrementing){
			mDatePicker.decrementYear();
			mDatePicker.repeatHandler.postDelayed(new YearRepeater(mDatePicker), mDatePicker.repeatDelay);
		}
	}
}
