package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Long press sets primaryDecrementing and starts PrimaryRepeater, which then decrements each
 * time.
 */
class PrimaryDecrementLongClick implements View.OnLongClickListener{

	PrimaryDecrementLongClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public boolean onLongClick(View v) {

		mTimePicker.primaryDecrementing = true;
		 mTimePicker.repeatHandler.post(new PrimaryRepeater(mTimePicker)); 
		 return false;
	}

}
