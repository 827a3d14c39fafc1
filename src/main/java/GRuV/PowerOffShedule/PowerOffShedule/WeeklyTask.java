/*
 * Keeps the main activity given at construction; execute starts SetWeeklyActivity from it, the
 * weekly schedule screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Intent;

/**
 * Opens the weekly schedule screen.
 */
class WeeklyTask {
	final MainActivity mainActivity;

	WeeklyTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	void execute() {
		mainActivity.startActivity(new Intent(mainActivity, SetWeeklyActivity.class));
	}
}
