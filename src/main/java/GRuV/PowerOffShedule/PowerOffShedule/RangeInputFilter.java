/*
 * Input filter that accepts an edit only if the resulting text parses as an integer between min
 * and max inclusive.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.text.InputFilter;
import android.text.Spanned;

class RangeInputFilter implements InputFilter
{

    private int min;
    private int max;
	final TimePicker mTimePicker;

    public RangeInputFilter(TimePicker timePicker, int min, int max){    
        this.mTimePicker = timePicker;
    	this.min=min;
        this.max=max;
    }

	private boolean isInRange(int a,int b,int c) {
	       // Works whichever bound is larger; for example, with a=59 and b=0 it checks 0 <= c <=
	       // 59.
	       return b>a ? c>=a && c<=b : c>=b && c <=a;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
	    try {
	        String result =   dest.toString() ;
	        
	        // Put the new text in place of the replaced part
	        String p = result.substring(0, dstart) + source.subSequence(start, end) + result.substring(dend);
			
	    	int input = Integer.parseInt(p);
	        if (isInRange(min,max,input))	
	        	return null;
	       
	    } catch (NumberFormatException nfe) { }
		// Returning an empty string rejects the edit. This also covers text that fails to parse,
		// such as a field emptied by deletion.
		return "";	
	}
}
