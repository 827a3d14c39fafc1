/*
 * Timer task that hands its work to the UI thread. There, TimerCancelTask stops the activity's
 * countdown timer and shows the result.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import java.util.TimerTask;

class CountdownTask extends TimerTask{
	final PowerOffActivity activity;
	/**
	 * Constructor
	 * @param activity Activity context
	 */
	CountdownTask(PowerOffActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new TimerCancelTask(this));

	}

}
