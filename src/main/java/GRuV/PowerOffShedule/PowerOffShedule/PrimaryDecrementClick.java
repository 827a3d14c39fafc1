/*
 * Focuses the TimePicker's primary input, then calls decrementPrimary once per click.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class PrimaryDecrementClick implements View.OnClickListener{

	PrimaryDecrementClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public void onClick(View v) {

		mTimePicker.primaryInput.requestFocus();
		mTimePicker.decrementPrimary();
	
	}

}
