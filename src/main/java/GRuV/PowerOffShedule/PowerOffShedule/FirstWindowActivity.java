package GRuV.PowerOffShedule.PowerOffShedule;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Screen that the first launch opens once: what the app needs and does.
 */
public class FirstWindowActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in code; the main screen opens this only on the first launch.
		TextView text = new TextView(this);
		text.setText(R.string.firstWindowText);
		setContentView(text);
	}
}
