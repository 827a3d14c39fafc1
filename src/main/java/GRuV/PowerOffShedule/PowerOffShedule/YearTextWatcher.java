/*
 * Applies a typed year to the DatePicker calendar, clamped to minYear..maxYear, and refreshes the
 * display after every edit. Parse errors are printed.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

class YearTextWatcher  implements TextWatcher{
	final DatePicker mDatePicker;
	
	YearTextWatcher(DatePicker datePicker){
		 mDatePicker = datePicker;
	}

	@Override
	  public void afterTextChanged(Editable arg0) {
	       
		try
		{
			// Only a complete four-digit entry is applied; shorter text still reaches
			// updateDisplay below.
			if (arg0.toString().length()==4)
			{
				int year = Integer.parseInt(arg0.toString()); 
			
			
			// A year above maxYear stores maxYear and one below minYear stores minYear, so
			// out-of-range years are clamped rather than refused.
			if (year>mDatePicker.maxYear) mDatePicker.calendar.set(Calendar.YEAR, mDatePicker.maxYear);
			else
			if (year<mDatePicker.minYear) mDatePicker.calendar.set(Calendar.YEAR, mDatePicker.minYear);
			else
			mDatePicker.calendar.set(Calendar.YEAR, year);
			}
			mDatePicker.updateDisplay();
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
