package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Long press sets secondaryIncrementing and starts SecondaryRepeater, which then increments each
 * time.
 */
class SecondaryIncrementLongClick implements View.OnLongClickListener{

	SecondaryIncrementLongClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public boolean onLongClick(View v) {
		mTimePicker.secondaryIncrementing = true;
		 mTimePicker.repeatHandler.post(new SecondaryRepeater(mTimePicker)); 
		 return false;
	}

}
