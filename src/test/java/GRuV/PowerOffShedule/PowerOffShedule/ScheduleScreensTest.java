/*
 * Drives the three schedule screens as a user would under Robolectric: each test launches the main
 * screen, picks a schedule with its radio buttons, fills the time and count fields and presses
 * start. It then checks the start time and interval in the shared settings against the alarm that
 * Robolectric recorded, with both expected from the local calendar by at. The last test checks
 * that leaving a schedule screen unsaved clears the stored start, except when the screen was left
 * for settings or about.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import static GRuV.PowerOffShedule.PowerOffShedule.Screens.button;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.launchMain;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.next;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.prefs;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {
	/**
	 * One day in milliseconds, the unit the stored intervals are counted in.
	 */
	private static final long DAY = 86400000L;

	/** Opens a schedule screen from the main screen's radio button. */
	private static <T extends Activity> T open(MainActivity main, int radio, Class<T> type) {
		((RadioButton) main.findViewById(radio)).setChecked(true);
		// next asserts that checking the radio made the main screen start exactly this class, then
		// builds that screen.
		return next(main, type).get();
	}

	/** Sets the time through the picker's fields, as typed. */
	private static void type(Activity screen, String hour, String minute) {
		// This is the app's own TimePicker, not the framework's, and its two input fields are
		// written directly as text.
		TimePicker time = (TimePicker) screen.findViewById(R.id.timePicker1);
		time.primaryInput.setText(hour);
		time.secondaryInput.setText(minute);
	}

	private static ScheduledAlarm alarm(Activity screen) {
		// Reads the alarm that Robolectric's alarm manager recorded, which carries its trigger
		// time and repeat interval.
		return shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	/** Today, or the given number of days from it, at hh:mm. */
	private static long at(int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// add rolls over month and year ends, so one day after the 31st gives the 1st of the next
		// month; zeroing seconds and milliseconds keeps the current time's leftovers out of the
		// expected value.
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	public void dailyStoresTheChosenStartAndDaysAndSetsARepeatingAlarm() {
		MainActivity main = launchMain();
		SetDailyActivity daily = open(main, R.id.daily, SetDailyActivity.class);
		type(daily, "7", "30");
		// Pressing + in the date picker's first column moves the date one day ahead, which is why
		// the expected start is tomorrow at 7:30.
		button((DatePicker) daily.findViewById(R.id.datePicker1), 0, 0).performClick();
		((EditText) daily.findViewById(R.id.daysCount)).setText("2");
		daily.findViewById(R.id.startalarm).performClick();

		long start = at(1, 7, 30);
		assertEquals(start, prefs().getLong("startTimeTaskShedule", 0));
		// A typed count of 2 becomes an interval of 2 * DAY = 172800000 ms.
		assertEquals(2 * DAY, prefs().getLong("intervalTaskShedule", -1));
		assertEquals(200, prefs().getInt("criticalValueTaskShedule", 0));
		ScheduledAlarm alarm = alarm(daily);
		assertEquals(start, alarm.triggerAtTime);
		assertEquals(2 * DAY, alarm.interval);
		assertEquals(daily.getString(R.string.serviceIsLaunched), ShadowToast.getTextOfLatestToast());
		// Starting the schedule closes both the schedule screen and the main screen.
		assertTrue(main.isFinishing());
		assertTrue(daily.isFinishing());

		// A second daily screen, built directly, checks that an empty day count stores an interval
		// of 0 rather than failing.
		SetDailyActivity empty = Robolectric.buildActivity(SetDailyActivity.class).setup().get();
		((EditText) empty.findViewById(R.id.daysCount)).setText("");
		empty.findViewById(R.id.startalarm).performClick();
		assertEquals(0, prefs().getLong("intervalTaskShedule", -1));
	}

	@Test
	public void weeklyStartsOnTheNextChosenWeekdayAndRepeatsEverySoManyWeeks() {
		MainActivity main = launchMain();
		// The spinner starts at Monday; Calendar's weeks start at Sunday = 1.
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// In six days at 22:05; today at 0:00 has passed, so it starts in a week.
		for (int[] chosen : new int[][] { { 6, 22, 5, 6 }, { 0, 0, 0, 7 } }) {
			// Each pass opens a fresh weekly screen from the same main screen, so the second pass
			// overwrites the first pass's stored values and alarm.
			SetWeeklyActivity weekly = open(main, R.id.weekly, SetWeeklyActivity.class);
			((Spinner) weekly.findViewById(R.id.dayOfWeek)).setSelection((today + chosen[0]) % 7);
			((EditText) weekly.findViewById(R.id.weeksCount)).setText("3");
			type(weekly, String.valueOf(chosen[1]), String.valueOf(chosen[2]));
			weekly.findViewById(R.id.startalarm).performClick();

			// On a Wednesday, today is 2: the first pass selects (2 + 6) % 7 = 1, Tuesday, six
			// days on at 22:05, and the second pass selects Wednesday itself at 0:00, which is
			// expected seven days on.
			long start = at(chosen[3], chosen[1], chosen[2]);
			assertEquals(start, prefs().getLong("startTimeTaskShedule", 0));
			// A count of three weeks gives 21 * DAY.
			assertEquals(21 * DAY, prefs().getLong("intervalTaskShedule", -1));
			ScheduledAlarm alarm = alarm(weekly);
			assertEquals(start, alarm.triggerAtTime);
			assertEquals(21 * DAY, alarm.interval);
		}
	}

	@Test
	public void onceStoresTheChosenTimeAndSetsAOneTimeAlarm() {
		MainActivity main = launchMain();
		SetOnceActivity once = open(main, R.id.once, SetOnceActivity.class);
		type(once, "23", "59");
		once.findViewById(R.id.startalarm).performClick();

		// Expected today at 23:59, with an interval of 0 marking the alarm as one-time.
		long start = at(0, 23, 59);
		assertEquals(start, prefs().getLong("startTimeTaskShedule", 0));
		assertEquals(0, prefs().getLong("intervalTaskShedule", -1));
		ScheduledAlarm alarm = alarm(once);
		assertEquals(start, alarm.triggerAtTime);
		assertEquals(0, alarm.interval);
	}

	@Test
	public void leavingAScheduleScreenUnsavedCancelsTheScheduleUnlessSettingsOrAboutOpens() {
		MainActivity main = launchMain();
		String canceled = main.getString(R.string.currentShedule) + " " + main.getString(R.string.canceled);
		for (int item : new int[] { R.id.settings, R.id.about }) {
			// A nonzero start stands for an active schedule, so the test detects cancelling as
			// that value dropping to 0.
			prefs().edit().putLong("startTimeTaskShedule", 1L).commit();
			ActivityController<SetDailyActivity> daily = Robolectric.buildActivity(SetDailyActivity.class).setup();
			// Picking settings or about before the screen stops is what keeps the stored start.
			daily.get().onOptionsItemSelected(new RoboMenuItem(item));
			daily.pause().stop();
			assertEquals(1L, prefs().getLong("startTimeTaskShedule", 0));
		}
		// Leaving without a menu pick clears the start and writes the canceled message into the
		// main screen's current schedule text.
		Robolectric.buildActivity(SetDailyActivity.class).setup().pause().stop();
		assertEquals(0, prefs().getLong("startTimeTaskShedule", -1));
		assertEquals(canceled, text(main, R.id.currentShedule));
	}
}
