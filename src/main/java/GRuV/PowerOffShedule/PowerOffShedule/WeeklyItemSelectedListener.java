/*
 * Spinner listener for SetWeeklyActivity. Selecting an item does nothing here. An empty selection
 * shows a short toast.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class WeeklyItemSelectedListener implements AdapterView.OnItemSelectedListener{

	WeeklyItemSelectedListener(SetWeeklyActivity setWeeklyActivity) {
		this.setWeeklyActivity = setWeeklyActivity;
	}

	final SetWeeklyActivity setWeeklyActivity;
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		Context context = setWeeklyActivity.getBaseContext();
		// The toast text is built from the AdapterView's toString, not from any item.
		CharSequence text = "arg0 = "+arg0;
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	
}
