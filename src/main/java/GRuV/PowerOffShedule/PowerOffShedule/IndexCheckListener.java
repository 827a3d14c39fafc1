/*
 * Maps the checked radio button id to a number from 0 to 5 and stores it in selectedIndex on
 * SettingsActivity. An id not listed leaves the value unchanged.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.widget.RadioGroup;

class IndexCheckListener implements RadioGroup.OnCheckedChangeListener{

	IndexCheckListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	final SettingsActivity settingsActivity;
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		 // The pairing of index0..index5 with 0..5 fixes which number each button stores.
		 switch(arg1)
			{
				case R.id.index0:
					settingsActivity.selectedIndex=0;	
				break;
				case R.id.index1:
					settingsActivity.selectedIndex=1;
				break;
				case R.id.index2:
					settingsActivity.selectedIndex=2;
				break;
				case R.id.index3:
					settingsActivity.selectedIndex=3;
				break;
				case R.id.index4:
					settingsActivity.selectedIndex=4;
				break;
				case R.id.index5:
					settingsActivity.selectedIndex=5;
				break;
			}
	}

}
