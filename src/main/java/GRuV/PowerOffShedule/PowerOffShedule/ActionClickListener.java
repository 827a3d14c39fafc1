package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * A class to handle a click on the 'Action' button.
 */
class ActionClickListener implements View.OnClickListener{
	private final PowerOffActivity poa;
	
	
	/**
	 * Constructor.
	 * @param activity Activity context.
	 */
	ActionClickListener (PowerOffActivity activity)
                 {
		poa = activity;
	}
	
	/**
	 * Hands the click to the activity, which opens its link.
	 */
	@Override
	public void onClick(View arg0)	{
	
		poa.openUrl();
	}

}
