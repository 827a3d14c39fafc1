package GRuV.PowerOffShedule.PowerOffShedule;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

/**
 * Writes the typed minute into the calendar, as HourTextWatcher does the hour.
 */
class MinuteTextWatcher implements TextWatcher{

	MinuteTextWatcher(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;

	@Override
	public void afterTextChanged(Editable arg0) {
		// Empty text is skipped, as in HourTextWatcher.
		if (arg0.toString().length()>0)
		{
			// The text goes into the calendar as typed; TimePicker gives this field a 0..59 range
			// filter.
			mTimePicker.calendar.set(Calendar.MINUTE,Integer.parseInt(arg0.toString()));
			mTimePicker.onMinuteChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
