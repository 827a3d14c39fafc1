/*
 * Focuses the TimePicker's primary input, then calls incrementPrimary once per click.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class PrimaryIncrementClick implements View.OnClickListener{

	PrimaryIncrementClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public void onClick(View v) {
		mTimePicker.primaryInput.requestFocus();
		mTimePicker.incrementPrimary();
	}

}
