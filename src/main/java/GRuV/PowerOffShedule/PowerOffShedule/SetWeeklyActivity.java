/*
 * Lets the user choose a weekday, a time and a repeat period in weeks, then schedules a repeating
 * alarm through MyAlarmService. The picker callbacks write into one shared Calendar. scheduleAlarm
 * moves that Calendar forward to the chosen weekday, pushes it a week ahead if the result is
 * already past, and stores start and interval in the shared "SettingsPowOfShedShedule" preferences
 * before calling scheduleRepeating. The Spinner's day order must match the weekday arithmetic in
 * scheduleAlarm. As on the other scheduling screens, onStop cancels the alarm unless skipStop is
 * set or a menu navigation cleared needAlarmCancel.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class SetWeeklyActivity extends Activity implements OnTimeSetListener, OnDateSetListener {
	
	/**
	 * Last created instance, null until the first onCreate completes.
	 */
	public static SetWeeklyActivity instance = null;
	private TimePicker _timePicker;
	private DatePicker _datePicker;
	/**
	 * Chosen moment. scheduleAlarm also moves it to the target weekday, so it holds the scheduled
	 * start after a save.
	 */
	private Calendar _calendar;
	private SharedPreferences _sharedPreferences;
    private EditText _weeksinput;
    /**
     * Day chooser whose position 0 is Monday and position 6 is Sunday.
     */
    private Spinner _dayofweek;
	private MyAlarmService _service;
	public AdView adView;
	private AdRequest adRequest;
	/**
	 * Package-visible and never set true in this class, so only outside code can suppress the
	 * cancel in onStop.
	 */
	boolean skipStop = false;
	/**
	 * Controls whether onStop cancels the alarm. Every start or resume callback sets it back to
	 * true.
	 */
	private boolean needAlarmCancel = true;
	
	public static SetWeeklyActivity getInstance() {
		return instance;
	}
	
	/**
	 * Shows a resource string in a toast coloured for theme indexes 0 to 4. Other indexes keep the
	 * default look.
	 */
	void showToast(int strId) {
		Toast toast = Toast.makeText(this, strId, Toast.LENGTH_SHORT);
		View toastView = toast.getView();
		TextView textToast = (TextView)toastView.findViewById(android.R.id.message);
		switch(MainActivity.getInstance().getThemeIndex()) {
		case 0:
			textToast.setBackgroundResource(R.drawable.hbutton_normal1);
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton1)));				
			break;
		case 1:
			textToast.setBackgroundResource(R.drawable.hbutton_normal2);
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton2)));				
			break;
		case 2:
			textToast.setBackgroundResource(R.drawable.hbutton_normal3);
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton3)));				
			break;	
		case 3:
			textToast.setBackgroundResource(R.drawable.hbutton_normal4);
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton4)));				
			break;	
		case 4:
			textToast.setBackgroundResource(R.drawable.hbutton_normal5);
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton5)));				
			break;
		}
		toast.show();
	}
	
	/**
	 * Literal-string variant of showToast with the same theme styling.
	 */
	private void showToastText(String str) {
		Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		View toastView = toast.getView();
		TextView textToast = (TextView)toastView.findViewById(android.R.id.message);
		switch(MainActivity.getInstance().getThemeIndex()) {
		case 0:
			textToast.setBackgroundResource(R.drawable.hbutton_normal1);				
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton1)));				
			break;
		case 1:
			textToast.setBackgroundResource(R.drawable.hbutton_normal2);				
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton2)));				
			break;
		case 2:
			textToast.setBackgroundResource(R.drawable.hbutton_normal3);				
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton3)));				
			break;	
		case 3:
			textToast.setBackgroundResource(R.drawable.hbutton_normal4);				
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton4)));				
			break;	
		case 4:
			textToast.setBackgroundResource(R.drawable.hbutton_normal5);				
			textToast.setTextColor(Color.parseColor(getString(R.color.textColorButton5)));				
			break;
		}
		toast.show();
	}

    /**
     * The AdRequest is created on the first call and reused later.
     */
    private void loadAd() {
		adView = (AdView) findViewById(R.id.adView);
		if(adRequest == null) {
			adRequest = new AdRequest.Builder().build();

		}
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onDateSet(Calendar calendar) {
		// Only year, month and day change, so a previously picked time is kept.
		_calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		_calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		_calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
	}	

	@Override
	public void onTimeSet(int hourOfDay, int minute, int amPmStatus) {
		
		// A value of -1 signals 24-hour input. Otherwise HOUR and AM_PM are set together, so 9
		// with Calendar.AM (0) gives 09:00.
		if (amPmStatus == -1) {
			_calendar.set(Calendar.HOUR_OF_DAY	, hourOfDay);
		}
		else {
			_calendar.set(Calendar.HOUR, hourOfDay);
			_calendar.set(Calendar.AM_PM, amPmStatus);			
		}
		
		_calendar.set(Calendar.MINUTE, minute);
		
		

	}	
	
	/**
	 * Holds only until the next onStart, onRestart or onResume resets it to true.
	 */
	public void setCancelOnStop(boolean bool) {
		needAlarmCancel = bool;
	}
	
	/**
	 * Zeroes the stored start time, then cancels through the service and shows a themed
	 * confirmation.
	 */
	protected void cancelAlarm() {
		SharedPreferences.Editor editor = _sharedPreferences.edit();
		editor.putLong("startTimeTaskShedule", 0);
		editor.commit();
		
		Context context = getApplicationContext();
		
		if (_service != null) {
			_service.cancelAlarm(context);
			showToast(R.string.serviceIsCanceled);
		}
		else
			showToastText("Alarm is null");
	}

	protected void scheduleAlarm() {
		// The weekday comes from _calendar, not the clock, so a date chosen in the date picker is
		// the base the offset is counted from.
		int curDayOfWeek = _calendar.get(Calendar.DAY_OF_WEEK);

		// spinner starts at Monday; convert to Calendar.DAY_OF_WEEK and get days until it
		int setDayOfWeek = _dayofweek.getSelectedItemPosition() + 2;			
		// Position 6 (Sunday) gives 8, which wraps to 1, Calendar.SUNDAY; positions 0 to 5 give 2
		// to 7, Monday to Saturday. For example, Friday (position 4) gives 6, and on a Tuesday (3)
		// the offset becomes 6 - 3 = 3 days.
		if (setDayOfWeek > 7)
			setDayOfWeek -= 7;
		setDayOfWeek -= curDayOfWeek;

		// A weekday earlier in the week moves to next week. For example, Monday (2) chosen on
		// Wednesday (4) gives -2 + 7 = 5. The same weekday gives 0, which means today, or next
		// week once that time has passed.
		if (setDayOfWeek < 0)
			setDayOfWeek += 7;

		if (setDayOfWeek < 0) setDayOfWeek = 0;
		
		// Adding through DAY_OF_YEAR lets Calendar roll over month and year ends.
		_calendar.add(Calendar.DAY_OF_YEAR, setDayOfWeek);
		// If the moment is still past, which happens when the offset is 0 and the time of day has
		// gone, it moves one week ahead. A second call finds the calendar already on the chosen
		// weekday, so the offset is 0 and the date stays unless it is now past.
		if (_calendar.getTimeInMillis() < System.currentTimeMillis())
			_calendar.add(Calendar.DAY_OF_YEAR, 7);

		SharedPreferences.Editor editor = _sharedPreferences.edit();
		editor.putLong("startTimeTaskShedule", _calendar.getTimeInMillis());
		editor.putInt("criticalValueTaskShedule", 200);
				
		String weeksString = _weeksinput.getText().toString();
		// An empty field counts as 0 weeks. Text that is not a whole number makes Integer.parseInt
		// throw NumberFormatException.
		if (weeksString.equals(""))
			weeksString = "0";
		long interval = Integer.parseInt(weeksString);
		// One week is 604,800,000 ms, so an entry of "2" gives 1,209,600,000 ms.
		interval *= 24L*60*60*1000*7L;	// to milliseconds

		editor.putLong("intervalTaskShedule", interval);
		// commit stores the adjusted start and the interval synchronously before the service is
		// called.
		editor.commit();
		
		Context context = getApplicationContext();
		
		if (_service != null)
			_service.scheduleRepeating(context, _calendar.getTimeInMillis(), interval);
		else
			Toast.makeText(context, "Alarm is null", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate and setContentView. This step relies on
		// MainActivity.getInstance() returning a live instance.
		switch(MainActivity.getInstance().getThemeIndex()) {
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
		setContentView(R.layout.set_weekly);
		
		_weeksinput = (EditText) findViewById(R.id.weeksCount);
		// Default repeat of one week.
		_weeksinput.setText("1");
		
        // This order fixes the position mapping that scheduleAlarm converts to Calendar weekdays,
        // so reordering the array would shift every computed date.
        String[] daynames = new String[] {
        	getString(R.string.monday)
        	, getString(R.string.tuesday)
        	, getString(R.string.wednesday)
        	, getString(R.string.thursday)
        	, getString(R.string.friday)
        	, getString(R.string.saturday)
        	, getString(R.string.sunday) };

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, daynames );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        _dayofweek = (Spinner) findViewById(R.id.dayOfWeek);
        _dayofweek.setAdapter(adapter);
		// Colours the spinner to match the theme. Indexes outside 0 to 4 keep the layout's
		// background.
		switch(MainActivity.getInstance().getThemeIndex()) {
		case 0:
			_dayofweek.setBackgroundResource(R.drawable.hbutton_pressed1);				
			break;
		case 1:
			_dayofweek.setBackgroundResource(R.drawable.hbutton_pressed2);				
			break;
		case 2:
			_dayofweek.setBackgroundResource(R.drawable.hbutton_pressed3);				
			break;	
		case 3:
			_dayofweek.setBackgroundResource(R.drawable.hbutton_pressed4);				
			break;	
		case 4:
			_dayofweek.setBackgroundResource(R.drawable.hbutton_pressed5);				
			break;
		}
        // Position 6 selects Sunday.
        _dayofweek.setSelection(6); // by default
        
        _dayofweek.setOnItemSelectedListener(new WeeklyItemSelectedListener(this));
		
		_sharedPreferences = getSharedPreferences("SettingsPowOfShedShedule", MODE_PRIVATE);
		_service = new MyAlarmService();

		// Built before the pickers get this activity as their listener, because their callbacks
		// write into it.
		_calendar = Calendar.getInstance();
		_calendar.setTimeInMillis(System.currentTimeMillis());		
		_calendar.set(Calendar.SECOND,0);
		_calendar.set(Calendar.MILLISECOND, 0);
		
		_timePicker = (TimePicker) findViewById(R.id.timePicker1);
		_timePicker.setTimeChangedListener(this);
		_timePicker.setCurrentTimeFormate(24);
		_timePicker.setAMPMVisible(false);
		_timePicker.setCalender(_calendar);

		_datePicker = (DatePicker) findViewById(R.id.datePicker1);
		_datePicker.setDateChangedListener(this);

		Button scheduleButton = (Button) findViewById(R.id.startalarm);
		scheduleButton.setOnClickListener(new WeeklySaveClickListener(this));
    	
        loadAd();
        
        // Assigned last, so getInstance exposes this instance only after setup.
        instance = this;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.my_menu, menu);
	    return true;
	}
	
	@Override
    protected void onDestroy() {
        if (adView != null) {
        	adView.destroy(); // ad
          }
        super.onDestroy();
      }


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
        case R.id.settings:
        	// Prevents the stop caused by the new screen from cancelling the alarm. The flag is
        	// re-armed when this screen starts again.
        	needAlarmCancel = false;
        	MainActivity.getInstance().settingsOpened = 2;
        	startActivity(new Intent(this, SettingsActivity.class));
            return true;
        case R.id.about:
        	needAlarmCancel = false;
        	startActivity(new Intent(this, About.class));
        	return true;
        case R.id.exit:
        	// finish leads to onStop with the flag true, so exiting cancels the alarm unless
        	// skipStop is set.
        	finish();
        	return true;
	    }
	    // Reached only for unhandled items. Returning false continues normal menu processing.
	    Toast.makeText(this, "lalala nothing", Toast.LENGTH_SHORT).show();
	    return false;
	}
	
    @Override
    public void onPause() {
      if (adView != null) {
        adView.pause(); // ad
      }
      super.onPause();
    }
    
    @Override
    public void onRestart() {
    	super.onRestart();
    	needAlarmCancel = true;
    }
    
    @Override
    public void onResume() {
      super.onResume();
      if (adView != null) {
        adView.resume(); // ad
      }
      needAlarmCancel = true;
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	needAlarmCancel = true;
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	// Cancels the alarm and notifies MainActivity on any stop that was not caused by opening
    	// settings or about from the menu.
    	if (!skipStop && needAlarmCancel)
    	{
    		cancelAlarm();
    		MainActivity.getInstance().showCanceled();
    	}
    }
}
