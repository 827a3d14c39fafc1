package GRuV.PowerOffShedule.PowerOffShedule;

import java.util.TimerTask;

/**
 * Class to handle update of the countdown display
 */
class UpdateTimerTask extends TimerTask{
	/**
	 * Timer task that posts each countdown tick to the UI thread, since views must only be touched
	 * there.
	 */
	final PowerOffActivity activity;
	/**
	 * Constructor
	 * @param activity Activity context
	 */
	UpdateTimerTask(PowerOffActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Deliver count update to the UI thread
	 */
	@Override
	public void run() {
		
		activity.runOnUiThread(new CountdownUpdateTask(this));
	}

}
