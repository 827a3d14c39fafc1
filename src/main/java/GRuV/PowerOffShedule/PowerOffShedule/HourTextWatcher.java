/*
 * Copies the typed hour into the TimePicker calendar after each edit, then calls onHourChanged.
 * Empty text is skipped, and parse errors are printed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

class HourTextWatcher implements TextWatcher{

	HourTextWatcher(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	
	@Override
	public void afterTextChanged(Editable arg0) {
		try
		{
			if (arg0.toString().length()>0)
			{
				if (mTimePicker.hourFormat==12)
				{
				// In 12-hour mode the value goes into HOUR modulo 12, so typing 12 stores 0; the
				// AM/PM field is left as it is.
				mTimePicker.calendar.set(Calendar.HOUR,Integer.parseInt(arg0.toString())%12);
				}
				else
				{
				mTimePicker.calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(arg0.toString()));
				}
				
				mTimePicker.onHourChanged();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}	

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	
}
