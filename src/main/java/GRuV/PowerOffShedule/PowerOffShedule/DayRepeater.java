package GRuV.PowerOffShedule.PowerOffShedule;

/**
 * Repeats a day step at repeatDelay while one of the day flags is set.
 */
class DayRepeater implements Runnable {
	final DatePicker mDatePicker;

	DayRepeater(DatePicker datePicker) {
		mDatePicker = datePicker;
	}

	@Override
	public void run() {
		// The increment flag wins if both are set; each run posts a new repeater for the next
		// step.
		if (mDatePicker.dayIncrementing){
			mDatePicker.incrementDay();
			mDatePicker.repeatHandler.postDelayed(new DayRepeater(mDatePicker), mDatePicker.repeatDelay);
		} else if (mDatePicker.dayDecrementing){
			mDatePicker.decrementDay();
			mDatePicker.repeatHandler.postDelayed(new DayRepeater(mDatePicker), mDatePicker.repeatDelay);
		}
	}
}
