/*
 * Maps the checked radio button theme1..theme5 to a number from 0 to 4 and stores it in
 * selectedTheme on SettingsActivity.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.widget.RadioGroup;

class ThemeCheckListener implements RadioGroup.OnCheckedChangeListener{

	ThemeCheckListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	final SettingsActivity settingsActivity;
	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		 // Any other id leaves selectedTheme unchanged.
		 switch(arg1)
			{
				case R.id.theme1:
					settingsActivity.selectedTheme=0;	
				break;
				case R.id.theme2:
					settingsActivity.selectedTheme=1;
				break;
				case R.id.theme3:
					settingsActivity.selectedTheme=2;
				break;
				case R.id.theme4:
					settingsActivity.selectedTheme=3;
				break;
				case R.id.theme5:
					settingsActivity.selectedTheme=4;
				break;
			}
	}

}
