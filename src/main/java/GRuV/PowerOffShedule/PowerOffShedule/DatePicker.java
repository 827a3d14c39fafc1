package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker of the schedule screens, starting at today: the day, the month and a year field,
 * each between a + and a - button that step it (holding a button repeats its step). Every change is
 * reported to the listener.
 */
public class DatePicker extends LinearLayout {
	/**
	 * One calendar for the picker's whole life; each step changes this same object and reports it.
	 */
	final Calendar calendar = Calendar.getInstance();
	final int minYear = calendar.get(Calendar.YEAR);
	/**
	 * Typed years are held within these bounds, today's year up to ten years ahead.
	 */
	final int maxYear = minYear + 10;
	private final TextView dayText;
	private final TextView monthText;
	final EditText yearInput;
	private OnDateSetListener dateChangedListener;

	final Handler repeatHandler = new Handler();
	/**
	 * Milliseconds between repeated steps while a button is held.
	 */
	int repeatDelay = 150;
	/**
	 * A long press sets a flag; dispatchTouchEvent clears it, and a repeater chain ends on the
	 * first run that finds both flags of its pair clear.
	 */
	boolean dayIncrementing = false;
	boolean dayDecrementing = false;
	boolean monthIncrementing = false;
	boolean monthDecrementing = false;
	boolean yearIncrementing = false;
	boolean yearDecrementing = false;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		dayText = new TextView(context);
		TimePicker.addColumn(this, dayText, new DayIncrementClick(this), new DayIncrementLongClick(this),
				new DayDecrementClick(this), new DayDecrementLongClick(this));
		monthText = new TextView(context);
		TimePicker.addColumn(this, monthText, new MonthIncrementClick(this), new MonthIncrementLongClick(this),
				new MonthDecrementClick(this), new MonthDecrementLongClick(this));
		yearInput = TimePicker.numberInput(context, 4);
		TimePicker.addColumn(this, yearInput, new YearIncrementClick(this), new YearIncrementLongClick(this),
				new YearDecrementClick(this), new YearDecrementLongClick(this));
		// The fields are filled before the year watcher is added, so the first year text never
		// passes through it; no listener is set yet, so nothing is reported.
		updateDisplay();
		yearInput.addTextChangedListener(new YearTextWatcher(this));
		yearInput.setOnFocusChangeListener(new YearFocusChangeListener(this));
	}

	/** Lifting the finger ends the repeat that a long press started. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Handled at the picker before its children, so lifting the finger anywhere over the
		// picker stops every repeat; the event still goes on to the children.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dayIncrementing = false;
			dayDecrementing = false;
			monthIncrementing = false;
			monthDecrementing = false;
			yearIncrementing = false;
			yearDecrementing = false;
		}
		return super.dispatchTouchEvent(event);
	}

	public void setDateChangedListener(OnDateSetListener listener) {
		dateChangedListener = listener;
	}

	void incrementDay() {
		// add carries into the month and year: a step forward from 31 January gives 1 February.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		updateDisplay();
	}

	void decrementDay() {
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		updateDisplay();
	}

	void incrementMonth() {
		// add keeps the day within the new month: a step forward from 31 January gives the last
		// day of February.
		calendar.add(Calendar.MONTH, 1);
		updateDisplay();
	}

	void decrementMonth() {
		calendar.add(Calendar.MONTH, -1);
		updateDisplay();
	}

	void incrementYear() {
		// A step forward from 29 February gives 28 February of a year that has no leap day.
		calendar.add(Calendar.YEAR, 1);
		updateDisplay();
	}

	void decrementYear() {
		calendar.add(Calendar.YEAR, -1);
		updateDisplay();
	}

	/**
	 * Shows the date and reports it. The year field is left alone while it is being typed in; a
	 * year set here goes through YearTextWatcher, which keeps it within minYear..maxYear.
	 */
	void updateDisplay() {
		dayText.setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
		// Calendar.MONTH counts from 0, so January shows as 01.
		monthText.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		if (!yearInput.hasFocus() && !year.equals(yearInput.getText().toString()))
			yearInput.setText(year);
		if (dateChangedListener != null)
			dateChangedListener.onDateSet(calendar);
	}
}
