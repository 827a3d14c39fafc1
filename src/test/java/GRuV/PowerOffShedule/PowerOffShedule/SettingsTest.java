/*
 * Checks the settings screen through its radio buttons. Saving stores the theme and countdown
 * choices, closes the screen and has the main screen rebuilt with the new theme's colors. Leaving
 * without saving keeps the stored values and the existing main screen. The stored theme number is
 * one below the number in the radio's name, so theme3 stores 2. The stored countdown number equals
 * the number in the radio's name.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import static GRuV.PowerOffShedule.PowerOffShedule.Screens.launchMain;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.next;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.prefs;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.text;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The settings screen; the countdown reads the clock that the tests move, as in PowerOffTest. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "GRuV.PowerOffShedule.PowerOffShedule")
public class SettingsTest {
	/**
	 * Opens settings through the main screen's menu item and builds the screen that the item
	 * started.
	 */
	private static SettingsActivity openSettings(MainActivity main) {
		main.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
		return next(main, SettingsActivity.class).get();
	}

	private static void check(SettingsActivity settings, int id) {
		((RadioButton) settings.findViewById(id)).setChecked(true);
	}

	@Test
	public void saveStoresTheThemeAndCountdownAndRedrawsTheMainScreen() throws Exception {
		MainActivity before = launchMain();
		SettingsActivity settings = openSettings(before);
		check(settings, R.id.theme3);
		check(settings, R.id.index0);
		settings.findViewById(R.id.save).performClick();
		// Lets work queued on the main thread run before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(settings.isFinishing());
		assertEquals(2, prefs().getLong("SettingsPowerOffSheduleTheme", -1));
		assertEquals(0, prefs().getLong("SettingsPowerOffWaitTimee", -1));
		// The main screen is created anew, and the new one stands as the instance.
		assertNotSame(before, MainActivity.getInstance());
		// The expected color is parsed from the old instance's resources and compared with the
		// text of the new instance's daily button.
		int textColor3 = Color.parseColor(before.getString(R.color.textColor3));
		assertEquals(textColor3, ((RadioButton) MainActivity.getInstance().findViewById(R.id.daily)).getCurrentTextColor());

		// A countdown screen built after saving reads the stored index 0. Its text starts empty,
		// so waitFor ticks the looper until the first value, 0:04, appears.
		PowerOffActivity countdown = Robolectric.buildActivity(PowerOffActivity.class).setup().get();
		waitFor(() -> !text(countdown, R.id.secondsDigitsTxt).isEmpty());
		assertEquals("0:04", text(countdown, R.id.secondsDigitsTxt));
	}

	@Test
	public void settingsOpenOnTheCurrentChoicesAndLeavingWithoutSaveChangesNothing() {
		MainActivity before = launchMain();
		// Stores theme 4 and countdown 5 directly, which the settings screen must show with theme5
		// and index5 checked.
		before.saveSettings(4, 5);
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		assertTrue(((RadioButton) settings.get().findViewById(R.id.theme5)).isChecked());
		assertTrue(((RadioButton) settings.get().findViewById(R.id.index5)).isChecked());
		check(settings.get(), R.id.theme1);
		check(settings.get(), R.id.index2);
		// Destroying the screen without pressing save must leave both values and the main screen
		// instance untouched.
		settings.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(4, prefs().getLong("SettingsPowerOffSheduleTheme", -1));
		assertEquals(5, prefs().getLong("SettingsPowerOffWaitTimee", -1));
		assertSame(before, MainActivity.getInstance());
		assertFalse(before.isFinishing());
	}
}
