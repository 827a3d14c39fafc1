/*
 * Closes the ConfirmExit screen when its cancel button is clicked, without exiting the app.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.view.View;

class CancelExitClickListener implements View.OnClickListener{
	final ConfirmExit ce;

	CancelExitClickListener(ConfirmExit confirmExit) {
		this.ce = confirmExit;
	}

	@Override
	public void onClick(View v) {
		
		ce.finish();
	}

	
}
