package GRuV.PowerOffShedule.PowerOffShedule;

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

import org.junit.Before;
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
	private ActivityController<MainActivity> main;

	@Before
	public void launchMain() {
		prefs().edit().putLong("firstUse", 1).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	private SettingsActivity openSettings() {
		main.get().onOptionsItemSelected(new RoboMenuItem(R.id.settings));
		return next(main.get(), SettingsActivity.class).get();
	}

	private static void check(SettingsActivity settings, int id) {
		((RadioButton) settings.findViewById(id)).setChecked(true);
	}

	@Test
	public void saveStoresTheThemeAndCountdownAndRedrawsTheMainScreen() throws Exception {
		MainActivity before = main.get();
		SettingsActivity settings = openSettings();
		check(settings, R.id.theme3);
		check(settings, R.id.index0);
		settings.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(settings.isFinishing());
		assertEquals(2, prefs().getLong("SettingsPowerOffSheduleTheme", -1));
		assertEquals(0, prefs().getLong("SettingsPowerOffWaitTimee", -1));
		assertNotSame(before, main.get());
		int textColor3 = Color.parseColor(before.getString(R.color.textColor3));
		assertEquals(textColor3, ((RadioButton) main.get().findViewById(R.id.daily)).getCurrentTextColor());

		PowerOffActivity countdown = Robolectric.buildActivity(PowerOffActivity.class).setup().get();
		waitFor(() -> !text(countdown, R.id.secondsDigitsTxt).isEmpty());
		assertEquals("0:04", text(countdown, R.id.secondsDigitsTxt));
	}

	@Test
	public void settingsOpenOnTheCurrentChoicesAndLeavingWithoutSaveChangesNothing() {
		main.get().saveSettings(4, 5);
		MainActivity before = main.get();
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
		assertTrue(((RadioButton) settings.get().findViewById(R.id.theme5)).isChecked());
		assertTrue(((RadioButton) settings.get().findViewById(R.id.index5)).isChecked());
		check(settings.get(), R.id.theme1);
		check(settings.get(), R.id.index2);
		settings.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(4, prefs().getLong("SettingsPowerOffSheduleTheme", -1));
		assertEquals(5, prefs().getLong("SettingsPowerOffWaitTimee", -1));
		assertSame(before, main.get());
		assertFalse(before.isFinishing());
	}
}
