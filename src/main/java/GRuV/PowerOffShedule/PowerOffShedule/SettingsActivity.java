package GRuV.PowerOffShedule.PowerOffShedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Settings screen: the theme and the countdown length before the power-off. Save stores them and
 * redraws the main screen in the chosen theme; leaving without Save changes nothing.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {
	int selectedTheme = 0;
	int selectedIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The stored theme and wait index become the starting choice, so leaving without Save
		// keeps them.
		MainActivity main = MainActivity.getInstance();
		selectedTheme = main.getThemeIndex();
		selectedIndex = main.getWaitTime();
		// setTheme must come before super.onCreate to take effect.
		switch (selectedTheme) {
		case 0:
			setTheme(R.style.theme1);
			break;
		case 1:
			setTheme(R.style.theme2);
			break;
		case 2:
			setTheme(R.style.theme3);
			break;
		case 3:
			setTheme(R.style.theme4);
			break;
		case 4:
			setTheme(R.style.theme5);
			break;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// The buttons stand in the groups in the order of their numbers.
		RadioGroup themeGroup = (RadioGroup) findViewById(R.id.themeGroup);
		themeGroup.check(themeGroup.getChildAt(selectedTheme).getId());
		themeGroup.setOnCheckedChangeListener(new ThemeCheckListener(this));
		RadioGroup indexGroup = (RadioGroup) findViewById(R.id.indexGroup);
		indexGroup.check(indexGroup.getChildAt(selectedIndex).getId());
		indexGroup.setOnCheckedChangeListener(new IndexCheckListener(this));

		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		MainActivity main = MainActivity.getInstance();
		// The settings are stored before the main screen is recreated, so the redraw picks up the
		// new theme.
		main.saveSettings(selectedTheme, selectedIndex);
		main.recreate();
		finish();
	}
}
