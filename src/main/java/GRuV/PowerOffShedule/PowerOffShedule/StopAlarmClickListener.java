/*
 * Forwards every click on the view it listens to to cancelAlarm of the main activity it was built
 * with, and does nothing else.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Cancels the stored schedule and its alarm.
 */
class StopAlarmClickListener implements View.OnClickListener{
	final MainActivity mainActivity;

	StopAlarmClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		mainActivity.cancelAlarm();
	}
}
