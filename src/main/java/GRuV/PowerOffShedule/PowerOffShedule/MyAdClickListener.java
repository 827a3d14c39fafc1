/*
 * Forwards every click on the view it listens to to openUrl of the main activity it was built
 * with.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

/**
 * Opens the own banner's link.
 */
class MyAdClickListener implements View.OnClickListener{
	final MainActivity mainActivity;

	MyAdClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		mainActivity.openUrl();
	}
}
