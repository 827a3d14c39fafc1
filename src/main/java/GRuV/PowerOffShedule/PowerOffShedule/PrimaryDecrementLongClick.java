package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Long press sets primaryIncrementing and starts DecrementRepeater, which then increments each
 * time.
 */
class PrimaryDecrementLongClick implements View.OnLongClickListener{

	PrimaryDecrementLongClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public boolean onLongClick(View v) {

		mTimePicker.primaryIncrementing = true;
		 mTimePicker.repeatHandler.post(new DecrementRepeater(mTimePicker)); 
		 return false;
	}

}
