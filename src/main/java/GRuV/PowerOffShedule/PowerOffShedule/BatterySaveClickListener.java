/*
 * Saves the battery-level schedule on click. It asks SetBatteryActivity to schedule the alarm,
 * shows a launch toast and sets suppressStopAlarm. It then finishes the MainActivity instance and
 * the battery screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class BatterySaveClickListener implements View.OnClickListener{

	BatterySaveClickListener(SetBatteryActivity setBatteryActivity) {
		this.setBatteryActivity = setBatteryActivity;
	}
	final SetBatteryActivity setBatteryActivity;
	@Override
	public void onClick(View v) {
		
		setBatteryActivity.scheduleAlarm();
		
		setBatteryActivity.showToast(R.string.serviceIsLaunched);
		setBatteryActivity.suppressStopAlarm=true;
		MainActivity main = MainActivity.getInstance();
		main.finish();
		setBatteryActivity.finish();
		}


	
}
