/*
 * Keeps the main activity it is built with, and execute starts the battery level screen,
 * SetBatteryActivity, from that activity.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Intent;

/**
 * Opens the battery level schedule screen.
 */
class BatteryLevelTask {
	final MainActivity mainActivity;

	BatteryLevelTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	void execute() {
		mainActivity.startActivity(new Intent(mainActivity, SetBatteryActivity.class));
	}
}
