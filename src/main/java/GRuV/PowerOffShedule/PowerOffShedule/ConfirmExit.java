package GRuV.PowerOffShedule.PowerOffShedule;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks whether to leave the app, opened by Back on the main screen.
 */
public class ConfirmExit extends Activity {
	/**
	 * Stays false until the yes listener, which gets this screen, acts on it.
	 */
	boolean exitConfirmed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_exit);
		// Yes closes this screen and the main one; no closes only this one and leaves the main
		// screen open.
		findViewById(R.id.yes).setOnClickListener(new ConfirmYesListener(this));
		findViewById(R.id.no).setOnClickListener(new CancelExitClickListener(this));
	}
}
