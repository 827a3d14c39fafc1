/*
 * Flips the AM/PM field of the shared TimePicker calendar on each click, then lets the picker
 * react through onAmPmChanged. Any exception is printed, and the click is otherwise ignored.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

import java.util.Calendar;

class AmPmToggleListener implements View.OnClickListener{

	AmPmToggleListener(TimePicker timePicker) {
		mTimePicker = timePicker;
	}

	final TimePicker mTimePicker;
	@Override
	public void onClick(View v) {

		 try {
				if (mTimePicker.calendar.get(Calendar.AM_PM) == Calendar.AM)
				{
					mTimePicker.calendar.set(Calendar.AM_PM, Calendar.PM);	
				}
				else
				{
					mTimePicker.calendar.set(Calendar.AM_PM, Calendar.AM);
				}
				mTimePicker.onAmPmChanged();
					}
				catch (Exception e)
				{	
					e.printStackTrace();
				
				}		
	}

}
