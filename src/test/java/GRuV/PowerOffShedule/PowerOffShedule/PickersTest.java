/*
 * Builds the daily schedule screen after launching the main screen, then works its TimePicker and
 * DatePicker the way a finger would: clicks on the + and - buttons, long clicks released by an
 * ACTION_UP, and text typed into the fields. Held buttons are timed by advancing the main looper's
 * clock, and each result is read back from the pickers' calendars and field texts.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import static GRuV.PowerOffShedule.PowerOffShedule.Screens.button;
import static GRuV.PowerOffShedule.PowerOffShedule.Screens.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

/** The time and date pickers, as the daily schedule screen holds them. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	private SetDailyActivity daily;
	private TimePicker time;
	private DatePicker date;

	@Before
	public void openDailyScreen() {
		launchMain();
		daily = Robolectric.buildActivity(SetDailyActivity.class).setup().get();
		time = (TimePicker) daily.findViewById(R.id.timePicker1);
		date = (DatePicker) daily.findViewById(R.id.datePicker1);
	}

	/**
	 * Advancing the main looper one second runs the repeat steps that the pickers' handler posted
	 * within that span.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Holds the button for a second; returns how the calendar moved, and checks that lifting the finger stops it. */
	private static long hold(View picker, View button, Calendar calendar) {
		long before = calendar.getTimeInMillis();
		// The long click starts the repeat; its steps run only as the looper is advanced.
		button.performLongClick();
		idle();
		long held = calendar.getTimeInMillis();
		// ACTION_UP through the picker's dispatchTouchEvent clears all of its repeat flags, so the
		// following second must leave the calendar where it was.
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
		assertEquals(held, calendar.getTimeInMillis());
		return held - before;
	}

	private String hour() {
		return time.primaryInput.getText().toString();
	}

	private String minute() {
		return time.secondaryInput.getText().toString();
	}

	@Test
	public void timeButtonsStepTheirFieldAndWrapWithinTheDayAndTypedTimesAreTaken() {
		// 23:00 puts both fields at an edge, so the clicks that follow show the wrap.
		time.primaryInput.setText("23");
		time.secondaryInput.setText("0");
		assertEquals(23, time.calendar.get(Calendar.HOUR_OF_DAY));
		int day = time.calendar.get(Calendar.DAY_OF_YEAR);

		// Row 0 of a column is the + button and row 2 the - button, in the order addColumn adds
		// them; column 0 is the hour and column 1 the minute.
		button(time, 0, 0).performClick();
		assertEquals("00", hour());
		button(time, 0, 2).performClick();
		assertEquals("23", hour());
		// Stepping the minute down from 00 gives 59 but leaves the hour at 23, because roll
		// changes one field and carries nothing; the day-of-year check below shows the date stayed
		// as well.
		button(time, 1, 2).performClick();
		assertEquals("59", minute());
		assertEquals("23", hour());
		button(time, 1, 0).performClick();
		assertEquals("00", minute());
		assertEquals(23, time.calendar.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, time.calendar.get(Calendar.MINUTE));
		assertEquals(day, time.calendar.get(Calendar.DAY_OF_YEAR));

		// MinuteTextWatcher skips the empty text, and each appended digit is written into the
		// calendar, so 4 then 5 leaves 45.
		time.secondaryInput.setText("");
		time.secondaryInput.append("4");
		time.secondaryInput.append("5");
		assertEquals(45, time.calendar.get(Calendar.MINUTE));
		// A digit typed over the first one replaces it.
		time.secondaryInput.getText().replace(0, 1, "3");
		assertEquals(35, time.calendar.get(Calendar.MINUTE));
		time.primaryInput.setText("");
		time.primaryInput.append("2");
		// In 24-hour format the hour field takes 0 to 23, so the 5 that would make 25 is kept out:
		// the field stays 2 and so does the hour.
		time.primaryInput.append("5");
		assertEquals("2", hour());
		assertEquals(2, time.calendar.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void holdingATimeButtonRepeatsItsOwnStepUntilReleased() {
		// Starting at 12:30 lets the test see that holding an hour button leaves the minute alone,
		// and the other way round.
		time.primaryInput.setText("12");
		time.secondaryInput.setText("30");
		// The calendar's change over the held second, divided by one hour in ms, counts the steps;
		// more than one proves the repeat ran.
		long hourSteps = hold(time, button(time, 0, 0), time.calendar) / 3600000L;
		assertTrue(hourSteps > 1);
		assertEquals("30", minute());
		// Holding - for the same second takes back exactly as many steps as + made.
		assertEquals(-hourSteps * 3600000L, hold(time, button(time, 0, 2), time.calendar));
		long minuteSteps = hold(time, button(time, 1, 0), time.calendar) / 60000L;
		assertTrue(minuteSteps > 1);
		assertEquals("12", hour());
		assertEquals(-minuteSteps * 60000L, hold(time, button(time, 1, 2), time.calendar));
	}

	@Test
	public void dateButtonsStepAndRepeatWhileHeldAndTheYearStaysInRange() {
		// The date columns hold day, month and year in this order, each matched to the Calendar
		// field it steps.
		int[] fields = { Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR };
		for (int column = 0; column < 3; column++) {
			// The expected date is this clone with Calendar.add applied, so month and year carry
			// as they do in the picker; equals compares the whole calendars, time included.
			Calendar expected = (Calendar) date.calendar.clone();
			button(date, column, 0).performClick();
			expected.add(fields[column], 1);
			assertEquals(expected, date.calendar);
			button(date, column, 2).performClick();
			expected.add(fields[column], -1);
			assertEquals(expected, date.calendar);

			assertTrue(hold(date, button(date, column, 0), date.calendar) > 0);
			assertTrue(hold(date, button(date, column, 2), date.calendar) < 0);
		}
		// The screen's listener takes every change.
		assertEquals(date.calendar.get(Calendar.DAY_OF_YEAR), time.calendar.get(Calendar.DAY_OF_YEAR));
		assertEquals(date.calendar.get(Calendar.YEAR), time.calendar.get(Calendar.YEAR));

		// A year five past maxYear, which is ten years on from the current one, is typed while the
		// field has focus and lands on maxYear in both calendars.
		date.yearInput.requestFocus();
		date.yearInput.setText(String.valueOf(date.maxYear + 5));
		assertEquals(date.maxYear, date.calendar.get(Calendar.YEAR));
		assertEquals(date.maxYear, time.calendar.get(Calendar.YEAR));
		// Moving the focus away lets the field show the calendar's year again, now maxYear rather
		// than the typed text.
		daily.findViewById(R.id.daysCount).requestFocus();
		assertEquals(String.valueOf(date.maxYear), date.yearInput.getText().toString());
	}

	@Test
	public void amPmButtonFlipsTheHalfOfTheDayInTwelveHourFormat() {
		// In 12-hour format the hour field takes 1 to 12, and the listener gets HOUR and AM_PM
		// instead of HOUR_OF_DAY and -1.
		time.setCurrentTimeFormate(12);
		time.setAMPMVisible(true);
		time.primaryInput.setText("9");
		int half = time.calendar.get(Calendar.AM_PM);
		int[] reported = new int[3];
		// The listener is set after the hour is typed, so only what follows the AM/PM click is
		// recorded.
		time.setTimeChangedListener((hour, minute, amPm) -> {
			reported[0] = hour;
			reported[2] = amPm;
		});
		// Child 2 of the picker is the AM/PM button, added after the hour and minute columns.
		Button amPm = (Button) time.getChildAt(2);
		amPm.performClick();
		// The click flips AM_PM and the fields are redrawn; their watchers report the new half
		// with the hour still 9.
		assertEquals(1 - half, time.calendar.get(Calendar.AM_PM));
		assertEquals(9, reported[0]);
		assertEquals(1 - half, reported[2]);
		assertEquals("09", hour());

		// 12 is the first hour of the half.
		time.primaryInput.setText("12");
		// HOUR 0 in the same half is how 12 is stored, and updateDisplay shows that 0 as 12 again.
		assertEquals(0, time.calendar.get(Calendar.HOUR));
		assertEquals(1 - half, time.calendar.get(Calendar.AM_PM));
	}
}
