/*
 * On confirmation, sets exitConfirmed and asks the MainActivity instance to exit the app. It then
 * closes the ConfirmExit screen.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class ConfirmYesListener implements View.OnClickListener{

	ConfirmYesListener(ConfirmExit confirmExit) {
		this.ce = confirmExit;
	}
	final ConfirmExit ce;

	@Override
	public void onClick(View v) {
		ce.exitConfirmed=true;
		MainActivity main = MainActivity.getInstance();
		main.exitApp();
		ce.finish();
	}
	
}
