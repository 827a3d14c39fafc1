/*
 * On save, asks SetWeeklyActivity to schedule the alarm and show a launch toast, and sets
 * skipStop. It then finishes the MainActivity instance and the weekly screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class WeeklySaveClickListener implements View.OnClickListener{
	final SetWeeklyActivity setWeeklyActivity;

	WeeklySaveClickListener(SetWeeklyActivity setWeeklyActivity) {
		this.setWeeklyActivity = setWeeklyActivity;
	}
	

	@Override
	public void onClick(View v) {
		setWeeklyActivity.scheduleAlarm();

		setWeeklyActivity.showToast(R.string.serviceIsLaunched);
		setWeeklyActivity.skipStop=true;
		MainActivity main = MainActivity.getInstance();
		main.finish();
		setWeeklyActivity.finish();
	}

	
}
