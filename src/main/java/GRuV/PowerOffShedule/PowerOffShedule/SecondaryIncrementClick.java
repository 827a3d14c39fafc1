/*
 * Focuses the TimePicker's secondary input, then calls incrementSecondary once per click.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class SecondaryIncrementClick implements View.OnClickListener{

	SecondaryIncrementClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public void onClick(View v) {
		mTimePicker.secondaryInput.requestFocus();
		mTimePicker.incrementSecondary();
	}

	

}
