package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Long press starts repeated stepping through PrimaryRepeater, driven by primaryIncrementing.
 */
class PrimaryIncrementLongClick implements View.OnLongClickListener{

	PrimaryIncrementLongClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public boolean onLongClick(View v) {
		mTimePicker.primaryIncrementing = true;
		 mTimePicker.repeatHandler.post(new PrimaryRepeater(mTimePicker)); 
		 // Returning false lets the normal click also fire after the long press.
		 return false;
	}

}
