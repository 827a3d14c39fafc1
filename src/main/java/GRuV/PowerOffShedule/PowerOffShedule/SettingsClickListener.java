/*
 * Forwards every click on the view it listens to to openSettings of the main activity it was built
 * with.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Opens the settings screen.
 */
class SettingsClickListener implements View.OnClickListener{
	final MainActivity mainActivity;

	SettingsClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		mainActivity.openSettings();
	}
}
