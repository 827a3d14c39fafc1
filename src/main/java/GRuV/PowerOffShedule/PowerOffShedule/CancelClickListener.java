package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * A class to handle a click on the cancel button.
 */
class CancelClickListener implements View.OnClickListener
{
	
	/**
	 * Constructor.
	 * @param activity Activity context.
	 */
	CancelClickListener (PowerOffActivity activity)
                 {
		poa = activity;

	}
	final PowerOffActivity poa;
	
	/**
	 * Marks the countdown as cancelled; the timer tasks read this flag and show the cancelled
	 * state instead of rebooting.
	 */
	@Override
	public void onClick(View v) {
		poa.exitRequested = true;
		// Only calls show() when isLoaded() is true, then drops the reference so it is not used again.
		if ((poa.interstitialAd!=null)&&(poa.interstitialAd.isLoaded()))
		{
			poa.interstitialAd.show();
			poa.interstitialAd=null;
		}
		 
	}


}
