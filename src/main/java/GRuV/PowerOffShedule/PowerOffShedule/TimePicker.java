package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Time picker of the schedule screens: an hour and a minute field, each between a + and a - button
 * that step it (holding a button repeats its step), and an AM/PM button for the 12-hour format.
 * Every change is written into calendar and reported to the listener.
 */
public class TimePicker extends LinearLayout {
	/**
	 * Not final, because setCalender swaps in the screen's calendar.
	 */
	Calendar calendar = Calendar.getInstance();
	int hourFormat = 24;
	final EditText primaryInput;
	final EditText secondaryInput;
	private final Button amPmButton;
	private OnTimeSetListener timeChangedListener;

	final Handler repeatHandler = new Handler();
	/**
	 * The hour repeats more slowly than the minute: 200 ms per step against 100 ms.
	 */
	int primaryRepeatDelay = 200;
	int secondaryRepeatDelay = 100;
	boolean primaryIncrementing = false;
	boolean primaryDecrementing = false;
	boolean secondaryIncrementing = false;
	boolean secondaryDecrementing = false;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		primaryInput = numberInput(context, 2);
		primaryInput.addTextChangedListener(new HourTextWatcher(this));
		addColumn(this, primaryInput, new PrimaryIncrementClick(this), new PrimaryIncrementLongClick(this),
				new PrimaryDecrementClick(this), new PrimaryDecrementLongClick(this));

		secondaryInput = numberInput(context, 2);
		// The minute field's range is fixed; the hour field gets its range from
		// setCurrentTimeFormate.
		secondaryInput.setFilters(new InputFilter[] { new RangeInputFilter(this, 0, 59) });
		secondaryInput.addTextChangedListener(new MinuteTextWatcher(this));
		addColumn(this, secondaryInput, new SecondaryIncrementClick(this), new SecondaryIncrementLongClick(this),
				new SecondaryDecrementClick(this), new SecondaryDecrementLongClick(this));

		amPmButton = new Button(context);
		amPmButton.setOnClickListener(new AmPmToggleListener(this));
		addView(amPmButton);
		// Must run after amPmButton exists, because updateDisplay writes to it; it also sets the
		// hour field's first filter.
		setCurrentTimeFormate(24);
	}

	/** A field that takes digits only, wide enough for the given number of them. */
	static EditText numberInput(Context context, int digits) {
		EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setEms(digits);
		return input;
	}

	/**
	 * Adds a column of a + button, the field and a - button to the picker; the date picker builds its
	 * columns with it too.
	 */
	static void addColumn(LinearLayout picker, TextView field, View.OnClickListener increment,
			View.OnLongClickListener incrementLong, View.OnClickListener decrement,
			View.OnLongClickListener decrementLong) {
		// The order within a column is +, the field, -; the columns come first, in the order they
		// are added, and the AM/PM button after them.
		LinearLayout column = new LinearLayout(picker.getContext());
		column.setOrientation(VERTICAL);
		column.setPadding(4, 4, 4, 4);
		Button plus = new Button(picker.getContext());
		plus.setText("+");
		plus.setOnClickListener(increment);
		plus.setOnLongClickListener(incrementLong);
		column.addView(plus);
		field.setGravity(Gravity.CENTER);
		column.addView(field);
		Button minus = new Button(picker.getContext());
		minus.setText("-");
		minus.setOnClickListener(decrement);
		minus.setOnLongClickListener(decrementLong);
		column.addView(minus);
		picker.addView(column);
	}

	/** Lifting the finger ends the repeat that a long press started. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			primaryIncrementing = false;
			primaryDecrementing = false;
			secondaryIncrementing = false;
			secondaryDecrementing = false;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setTimeChangedListener(OnTimeSetListener listener) {
		timeChangedListener = listener;
	}

	/** 12 or 24; the hour field then takes 1 to 12 or 0 to 23. */
	public void setCurrentTimeFormate(int format) {
		hourFormat = format;
		// setFilters replaces every earlier filter, so only the range of the new format applies.
		primaryInput.setFilters(new InputFilter[] { format == 12 ? new RangeInputFilter(this, 1, 12)
				: new RangeInputFilter(this, 0, 23) });
		updateDisplay();
	}

	public void setAMPMVisible(boolean visible) {
		amPmButton.setVisibility(visible ? VISIBLE : GONE);
	}

	/** The picker works on the given calendar from now on. */
	public void setCalender(Calendar calendar) {
		this.calendar = calendar;
		updateDisplay();
	}

	// A step wraps within the day: roll leaves the date as it is.
	void incrementPrimary() {
		// roll does not carry: 23 plus one hour is 0 on the same date, and 59 plus one minute is 0
		// with the hour unchanged.
		calendar.roll(Calendar.HOUR_OF_DAY, 1);
		updateDisplay();
	}

	void decrementPrimary() {
		calendar.roll(Calendar.HOUR_OF_DAY, -1);
		updateDisplay();
	}

	void incrementSecondary() {
		calendar.roll(Calendar.MINUTE, 1);
		updateDisplay();
	}

	void decrementSecondary() {
		calendar.roll(Calendar.MINUTE, -1);
		updateDisplay();
	}

	/** Reports the time: the hour, the minute and AM_PM, or -1 in 24-hour format. */
	void onHourChanged() {
		if (timeChangedListener == null)
			return;
		if (hourFormat == 12)
			timeChangedListener.onTimeSet(calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE),
					calendar.get(Calendar.AM_PM));
		else
			timeChangedListener.onTimeSet(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), -1);
	}

	void onMinuteChanged() {
		onHourChanged();
	}

	void onAmPmChanged() {
		updateDisplay();
	}

	/**
	 * Shows the calendar's time in both fields; their watchers write it back and report it. In
	 * 12-hour format hour 0 shows as 12.
	 */
	private void updateDisplay() {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hourFormat == 12) {
			hour = calendar.get(Calendar.HOUR);
			if (hour == 0)
				hour = 12;
		}
		// For 13:05 in the 12-hour format, this shows 01 and 05, and the button shows the PM
		// string.
		primaryInput.setText(String.format("%02d", hour));
		secondaryInput.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
		// AM_PM is 0 or 1, which selects the locale's AM or PM string.
		amPmButton.setText(new DateFormatSymbols().getAmPmStrings()[calendar.get(Calendar.AM_PM)]);
	}
}
