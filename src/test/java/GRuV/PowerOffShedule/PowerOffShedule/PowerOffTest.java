/*
 * Runs the alarm receiver, the battery schedule screen and PowerOffActivity under Robolectric,
 * with battery state given as sticky ACTION_BATTERY_CHANGED broadcasts and the countdown's options
 * written to the stored preferences before its screen is built. Countdowns advance by idling the
 * main looper. Whether the power-off command ran is read from the file named by SU_LOG, which the
 * su found first on PATH writes its arguments to and which is deleted before each test.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import static GRuV.PowerOffShedule.PowerOffShedule.Screens.launchMain;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.next;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.prefs;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.text;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The battery schedule screen, the alarm and the power-off countdown. The app's own classes are
 * instrumented here so that the countdown reads the clock that the tests move.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "GRuV.PowerOffShedule.PowerOffShedule")
public class PowerOffTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The path comes from the SU_LOG environment variable, so the tests need it set; a missing
	 * file means su was never run.
	 */
	private final File suLog = new File(System.getenv("SU_LOG"));

	/** The countdown ends in `su -c "reboot -p"`: only the stand-in may receive it. */
	@Before
	public void standInSuComesFirstOnPath() throws Exception {
		// PATH is searched in order and only the first executable su counts, as a shell would pick
		// it; comparing canonical files resolves links and relative parts, and if no su is found
		// the check passes.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			File su = new File(dir, "su");
			if (su.canExecute()) {
				assertEquals(new File("stubs/bin/su").getCanonicalFile(), su.getCanonicalFile());
				break;
			}
		}
		// Removed before each test, so every existence check and read sees only this test's run.
		Files.deleteIfExists(suLog.toPath());
	}

	/**
	 * A report of percent out of a scale of 100, with the given charging status.
	 */
	private static Intent battery(int percent, int status) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", percent).putExtra("scale", 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status);
	}

	/** Runs the alarm with the given battery report standing; returns the screen it opened, if any. */
	private Intent alarmWith(Intent report) {
		// Sticky, so the report stays in place for the receiver to read when it runs.
		app.sendStickyBroadcast(report);
		// The receiver is called directly with an empty intent, as the alarm would fire it.
		new MyAlarmService().onReceive(app, new Intent());
		// Idling the looper lets any work the receiver posted finish before the started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the alarm started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	private ActivityController<PowerOffActivity> countdown(int waitIndex, boolean alarmBeforeOff, boolean doNotOffWhenCharging) {
		// The wait index is stored as a long under its key, together with both check boxes, before
		// setup creates and resumes the countdown screen.
		prefs().edit().putLong("SettingsPowerOffWaitTimee", waitIndex).putBoolean("alarmBeforeOffTaskShedule", alarmBeforeOff)
				.putBoolean("doNotOffWhenChargingTaskShedule", doNotOffWhenCharging).commit();
		return Robolectric.buildActivity(PowerOffActivity.class).setup();
	}

	@Test
	public void batteryScreenStoresThePeriodLevelAndBoxesAndSetsARepeatingAlarm() {
		MainActivity main = launchMain();
		((RadioButton) main.findViewById(R.id.byBatteryLevel)).setChecked(true);
		// Checking the battery level button alone opens SetBatteryActivity.
		SetBatteryActivity screen = next(main, SetBatteryActivity.class).get();
		((RadioButton) screen.findViewById(R.id.period2)).setChecked(true);
		SeekBar level = (SeekBar) screen.findViewById(R.id.seekBar1);
		level.setProgress(30);
		// setProgress does not fire onStopTrackingTouch, which only the end of a touch does, so
		// the listener is called by hand for the level of 30 to be taken.
		shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
		((CheckBox) screen.findViewById(R.id.doNotOffWhenCharging)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.alarmBeforeOff)).setChecked(true);
		screen.findViewById(R.id.startalarm).performClick();

		// The period2 choice is tied here to an interval of 300000 ms, five minutes.
		assertEquals(300000L, prefs().getLong("intervalTaskShedule", 0));
		assertEquals(30, prefs().getInt("criticalValueTaskShedule", 0));
		assertTrue(prefs().getBoolean("doNotOffWhenChargingTaskShedule", false));
		assertTrue(prefs().getBoolean("alarmBeforeOffTaskShedule", false));
		// The alarm repeats at the same 300000 ms as the stored interval.
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(300000L, alarm.interval);
		// Starting the schedule closes both the battery screen and the main screen.
		assertTrue(main.isFinishing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alarmOpensTheCountdownAtOnceOrOnceTheBatteryIsLowAndNotCharging() {
		// With a critical value of 200 and no battery report sent yet, the alarm still starts the
		// countdown.
		prefs().edit().putInt("criticalValueTaskShedule", 200).commit();
		new MyAlarmService().onReceive(app, new Intent());
		assertEquals(PowerOffActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		prefs().edit().putInt("criticalValueTaskShedule", 30).putBoolean("doNotOffWhenChargingTaskShedule", true).commit();
		// With the critical value at 30 and the charging box ticked, 50 percent is above the
		// limit, 20 percent while charging is held back by the box, and only 20 percent
		// discharging opens the countdown.
		assertNull(alarmWith(battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING)));
		assertNull(alarmWith(battery(20, BatteryManager.BATTERY_STATUS_CHARGING)));
		Intent low = alarmWith(battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING));
		assertEquals(PowerOffActivity.class.getName(), low.getComponent().getClassName());
	}

	@Test
	public void countdownShowsTheTimeLeftAndCancelStopsItAndClosingItLocksAgain() throws Exception {
		ActivityController<PowerOffActivity> controller = countdown(1, false, false);
		PowerOffActivity screen = controller.get();
		// A keyguard lock from the shadow manager shows whether the screen lock is enabled; while
		// the countdown shows, it must be off.
		KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
		assertFalse(shadowOf(keyguard).isEnabled());
		// With wait index 1, the time left shows as 0:06 at some point before cancel is pressed.
		waitFor(() -> "0:06".equals(text(screen, R.id.secondsDigitsTxt)));
		screen.findViewById(R.id.cancelButton).performClick();
		waitFor(() -> screen.getString(R.string.isCanceled).equals(text(screen, R.id.secondsDigitsTxt)));
		// Ten more seconds pass the point where the countdown would have ended, so a missing su
		// log proves that cancel stopped the command.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(suLog.exists());
		// Tearing the screen down enables the lock again.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(keyguard).isEnabled());
	}

	@Test
	public void withoutCancelTheStandInSuGetsThePowerOffAndThenTheNoRootErrorShows() throws Exception {
		PowerOffActivity screen = countdown(0, false, false).get();
		// Five seconds cover the countdown of index 0, after which su has been run once with -c
		// reboot -p as its arguments.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(List.of("-c reboot -p"), Files.readAllLines(suLog.toPath()));
		// After the command the screen stays open, and its three texts are replaced by the no-root
		// messages.
		waitFor(() -> screen.getString(R.string.noRoot2).equals(text(screen, R.id.secondsDigitsTxt)));
		assertEquals(screen.getString(R.string.noRoot1), text(screen, R.id.rebootStartAfterTxt));
		assertEquals(screen.getString(R.string.error), text(screen, R.id.secondsTxt));
	}

	@Test
	public void alarmBoxBeepsAndChargingEndsTheCountdownWhenBothBoxesAreTicked() throws Exception {
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
		// Every media player the countdown creates is collected through its shadow, in a list that
		// is safe to read while players are added.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The media info for the default notification sound, here 100 ms long, lets the shadow
		// player prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		// Index 0 is 3 s plus 1.5 s: 4 s are left at the start, and a multiple of 4 beeps.
		PowerOffActivity beeping = countdown(0, true, false).get();
		// A player at full left volume marks a beep of the alarm box.
		waitFor(() -> players.stream().anyMatch(p -> p.getLeftVolume() == 1.0f));
		beeping.findViewById(R.id.cancelButton).performClick();

		// A sticky charging report at 50 percent stands when the second countdown starts.
		app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_CHARGING));
		PowerOffActivity charging = countdown(0, true, true).get();
		// With both boxes ticked, charging makes the screen finish by itself, and the later idle
		// shows that su was never run.
		waitFor(charging::isFinishing);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(suLog.exists());
	}
}
