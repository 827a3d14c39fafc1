/*
 * Repeats secondary-value steps during a long press. Each run increments or decrements once, then
 * posts a new instance after secondaryRepeatDelay. The chain ends at the first run where both
 * flags are false.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

class SecondaryRepeater implements Runnable {
	final TimePicker mTimePicker;

    SecondaryRepeater(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	@Override
    public void run() {
        if (mTimePicker.secondaryIncrementing){
        	mTimePicker.incrementSecondary();
            mTimePicker.repeatHandler.postDelayed(new SecondaryRepeater(mTimePicker), mTimePicker.secondaryRepeatDelay);
        } else if (mTimePicker.secondaryDecrementing){
        	mTimePicker.decrementSecondary();
            mTimePicker.repeatHandler.postDelayed(new SecondaryRepeater(mTimePicker), mTimePicker.secondaryRepeatDelay);
        }
    }
}
