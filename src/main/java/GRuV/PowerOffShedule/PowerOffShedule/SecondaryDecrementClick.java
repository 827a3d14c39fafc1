/*
 * Focuses the TimePicker's secondary input, then calls decrementSecondary once per click.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class SecondaryDecrementClick implements View.OnClickListener{

	SecondaryDecrementClick(TimePicker timePicker) {
		mTimePicker = timePicker;
	}
	final TimePicker mTimePicker;

	@Override
	public void onClick(View v) {
		mTimePicker.secondaryInput.requestFocus();
		mTimePicker.decrementSecondary();

		
	};
	
}
