package GRuV.PowerOffShedule.PowerOffShedule;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The menu's About screen: what the app does and who made it.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The text is built in code, so this screen has no layout file of its own.
		TextView text = new TextView(this);
		text.setText(R.string.aboutText);
		setContentView(text);
	}
}
