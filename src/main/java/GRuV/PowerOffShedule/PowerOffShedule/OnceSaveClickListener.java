/*
 * On save, asks SetOnceActivity to schedule the alarm and show a launch toast, and sets skipStop.
 * It then finishes the MainActivity instance and the one-time screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class OnceSaveClickListener implements View.OnClickListener{
	final SetOnceActivity setOnceActivity;
	OnceSaveClickListener(SetOnceActivity setOnceActivity) {
		this.setOnceActivity = setOnceActivity;
	}

	@Override
	public void onClick(View v) {
		setOnceActivity.scheduleAlarm();		
		setOnceActivity.showToast(R.string.serviceIsLaunched);
		setOnceActivity.skipStop=true;
		MainActivity main = MainActivity.getInstance();
		main.finish();
		setOnceActivity.finish();
	}
		
	}
