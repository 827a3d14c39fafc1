/*
 * Keeps the main activity given at construction; execute starts SetDailyActivity from it, opening
 * the daily schedule screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Intent;

/**
 * Opens the daily schedule screen.
 */
class DailyTask {
	final MainActivity mainActivity;

	DailyTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	void execute() {
		mainActivity.startActivity(new Intent(mainActivity, SetDailyActivity.class));
	}
}
