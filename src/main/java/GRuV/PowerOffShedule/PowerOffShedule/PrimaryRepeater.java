/*
 * Repeats primary-value steps while a long press is active. Each run increments or decrements
 * once, then posts a fresh instance after primaryRepeatDelay. The chain stops at the first run
 * that finds both flags false.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

class PrimaryRepeater implements Runnable{	

	PrimaryRepeater(TimePicker timePicker) {
    	mTimePicker = timePicker;
    }

	final TimePicker mTimePicker;

	@Override
    public void run() {
    	 if (mTimePicker.primaryIncrementing){
         	mTimePicker.incrementPrimary();
         	mTimePicker.repeatHandler.postDelayed(new PrimaryRepeater(mTimePicker), mTimePicker.primaryRepeatDelay);
         } else if (mTimePicker.primaryDecrementing){
         	mTimePicker.decrementPrimary();
         	mTimePicker.repeatHandler.postDelayed(new PrimaryRepeater(mTimePicker), mTimePicker.primaryRepeatDelay);
         }
    }
}
