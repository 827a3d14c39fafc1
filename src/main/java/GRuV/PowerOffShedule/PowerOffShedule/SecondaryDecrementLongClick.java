package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Long press sets secondaryDecrementing and starts SecondaryRepeater for repeated decrements.
 */
class SecondaryDecrementLongClick implements View.OnLongClickListener{

	SecondaryDecrementLongClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public boolean onLongClick(View v) {
		mTimePicker.secondaryDecrementing = true;
		 mTimePicker.repeatHandler.post(new SecondaryRepeater(mTimePicker)); 
		 return false;
	}

}
