/*
 * On save, asks SetDailyActivity to schedule the alarm and show a launch toast, and sets skipStop.
 * It then finishes both the MainActivity instance and the daily screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class DailySaveClickListener implements View.OnClickListener{
	final SetDailyActivity setDailyActivity;

	DailySaveClickListener(SetDailyActivity setDailyActivity) {
		this.setDailyActivity = setDailyActivity;
	}

	@Override
	public void onClick(View v) {
		setDailyActivity.scheduleAlarm();
		setDailyActivity.showToast(R.string.serviceIsLaunched);
		setDailyActivity.skipStop=true;
		MainActivity main = MainActivity.getInstance();
		main.finish();
		setDailyActivity.finish();
		

		}		

		
	}
