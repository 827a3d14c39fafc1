/*
 * Drives MainActivity under Robolectric through first and later launches, the stop button, the
 * menu, Back with its confirm dialog, and the own banner. Each test acts as a user would and then
 * checks the result on the screen, in the stored preferences read through prefs, in the alarm
 * manager's shadow, or in the activity that the step started next.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import static GRuV.PowerOffShedule.PowerOffShedule.Screens.launchMain;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.next;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.prefs;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsTheScheduleAndOpensTheIntroOnlyTheFirstTime() {
		// A fresh launch with nothing stored shows the canceled schedule and starts
		// FirstWindowActivity.
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(first.getString(R.string.whenStart), text(first, R.id.whenStart));
		assertEquals(first.getString(R.string.currentShedule) + " " + first.getString(R.string.canceled),
				text(first, R.id.currentShedule));
		next(first, FirstWindowActivity.class);

		// The schedule is stored as a start an hour ago with a one-day interval of 86400000 ms, so
		// the next run shown is start plus one day, 23 hours from now.
		long day = 86400000L;
		long start = System.currentTimeMillis() - 3600000L;
		prefs().edit().putLong("startTimeTaskShedule", start).putLong("intervalTaskShedule", day).commit();
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first launch in this test already opened the intro, so this launch must start no
		// activity at all.
		assertNull(shadowOf(second).getNextStartedActivity());
		String nextRun = new SimpleDateFormat("H:mm   d MMM yyyy", Locale.US).format(start + day);
		// The one-day interval is written as 1, the days string and then 0: 0.
		assertEquals(second.getString(R.string.currentShedule) + "\n" + nextRun + ".\n"
				+ second.getString(R.string.period) + ": 1 " + second.getString(R.string.days) + " 0: 0",
				text(second, R.id.currentShedule));
	}

	@Test
	public void stopCancelsTheAlarmAndTheStoredSchedule() {
		MainActivity main = launchMain();
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		long start = System.currentTimeMillis() + 60000L;
		// A real one-time alarm a minute ahead gives stop something to remove from the alarm
		// manager.
		new MyAlarmService().scheduleOnce(main.getApplicationContext(), start);
		prefs().edit().putLong("startTimeTaskShedule", start).commit();

		main.findViewById(R.id.stopalarm).performClick();

		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		// With -1 as the default, this passes only if stop wrote 0 under the key, not if it
		// removed the key.
		assertEquals(0, prefs().getLong("startTimeTaskShedule", -1));
		assertEquals(main.getString(R.string.currentShedule) + " " + main.getString(R.string.canceled),
				text(main, R.id.currentShedule));
		assertEquals(main.getString(R.string.serviceIsCanceled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuAboutOpensAbout() {
		MainActivity main = launchMain();
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.about)));
		next(main, About.class);
	}

	@Test
	public void backAsksBeforeLeavingAndMenuExitLeaves() {
		MainActivity main = launchMain();
		// Only a key-down is sent, and that alone must open the confirm dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// peek leaves the started intent in place for next to take, and the intent is kept to
		// build a second dialog from it further down.
		Intent confirm = shadowOf(main).peekNextStartedActivity();
		ConfirmExit no = next(main, ConfirmExit.class).get();
		no.findViewById(R.id.no).performClick();
		// No finishes the dialog only; the main screen keeps running.
		assertTrue(no.isFinishing());
		assertFalse(main.isFinishing());

		ConfirmExit yes = Robolectric.buildActivity(ConfirmExit.class, confirm).setup().get();
		yes.findViewById(R.id.yes).performClick();
		assertTrue(yes.isFinishing());
		// Yes finishes the dialog and the main screen with it.
		assertTrue(main.isFinishing());

		MainActivity other = launchMain();
		// The exit menu item finishes the main screen at once, with no dialog.
		other.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
		assertTrue(other.isFinishing());
	}

	@Test
	public void ownBannerOpensTheLink() {
		MainActivity main = launchMain();
		main.findViewById(R.id.myAd).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The banner opens a view intent whose data is exactly the url string resource.
		assertEquals(main.getString(R.string.url), view.getDataString());
	}
}
