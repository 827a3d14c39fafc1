/*
 * Keeps the main activity given at construction; execute starts SetOnceActivity from it, the
 * one-time schedule screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Intent;

/**
 * Opens the one-time schedule screen.
 */
class OnceTask {
	final MainActivity mainActivity;

	OnceTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	void execute() {
		mainActivity.startActivity(new Intent(mainActivity, SetOnceActivity.class));
	}
}
