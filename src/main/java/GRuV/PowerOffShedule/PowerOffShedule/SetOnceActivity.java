/*
 * Lets the user pick a single date and time, then schedules a one-shot alarm through
 * MyAlarmService. onTimeSet and onDateSet write the picked values into one shared Calendar, and
 * scheduleAlarm stores that moment with a zero interval in the "SettingsPowOfShedShedule"
 * preferences before calling scheduleOnce. The daily and weekly screens use the same preference
 * file and keys, so the last screen to schedule or cancel determines the stored values. Stopping
 * this screen cancels the alarm unless skipStop is set or needAlarmCancel was cleared by a menu
 * navigation, and the start callbacks re-arm that flag.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class SetOnceActivity extends Activity implements OnTimeSetListener, OnDateSetListener
{
	/**
	 * Most recently created instance. It stays null until the first onCreate finishes.
	 */
	public static SetOnceActivity instance = null;
	private TimePicker _timePicker;
	private DatePicker _datePicker;
	/**
	 * Holds the chosen moment, starting at the current minute with seconds and milliseconds
	 * cleared.
	 */
	private Calendar _calendar;
	private SharedPreferences _sharedPreferences;
	private MyAlarmService _service;
	public AdView adView;
	private AdRequest adRequest;
	/**
	 * Never set to true here, so only other package code can stop onStop from cancelling.
	 */
	boolean skipStop = false;
	/**
	 * Decides whether onStop cancels the alarm. onStart, onRestart and onResume reset it to true.
	 */
	private boolean needAlarmCancel = true;

	public static SetOnceActivity getInstance() {
		return instance;
	}
	
	/**
	 * Toast for a string resource, coloured by theme index. Indexes outside 0 to 4 keep the
	 * default toast style.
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
	 * Same styling as showToast, applied to a literal message.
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
     * Builds the AdRequest on the first call only and reuses it afterwards.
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
		// Only the date fields are copied, so a time picked earlier survives a later date change.
		_calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		_calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		_calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
	}	

	@Override
	public void onTimeSet(int hourOfDay, int minute, int amPmStatus) {
		// A value of -1 means 24-hour input. Any other value is an AM_PM flag that goes with a
		// 12-hour hour, so 7 with Calendar.PM (1) becomes 19:00.
		if (amPmStatus == -1) {
			_calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		}
		else {
			_calendar.set(Calendar.HOUR, hourOfDay);
			_calendar.set(Calendar.AM_PM, amPmStatus);			
		}
		
		_calendar.set(Calendar.MINUTE, minute);
	}	

	/**
	 * A false value is overwritten at the next onStart, onRestart or onResume.
	 */
	public void setCancelOnStop(boolean bool) {
		needAlarmCancel = bool;
	}
	
	/**
	 * Stores 0 as the start time, then cancels through the service and confirms with a themed
	 * toast.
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
		SharedPreferences.Editor editor = _sharedPreferences.edit();
		editor.putLong("startTimeTaskShedule", _calendar.getTimeInMillis());
		// A zero interval is stored so the preferences show no repeat for a one-shot alarm.
		editor.putLong("intervalTaskShedule", 0L);
		editor.putInt("criticalValueTaskShedule", 200);
		// commit finishes writing before the service call, so the stored moment and the scheduled
		// moment match.
		editor.commit();
		
		Context context = getApplicationContext();
		// The chosen moment is passed on as set by the pickers, without being shifted into the
		// future.
		if (_service != null)
			_service.scheduleOnce(context, _calendar.getTimeInMillis());
		else
			Toast.makeText(context, "Alarm is null", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setTheme comes before super.onCreate and setContentView so the layout inflates with the
		// chosen theme. MainActivity.getInstance() must return a live instance at this point.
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
		setContentView(R.layout.set_once);

		_sharedPreferences = getSharedPreferences("SettingsPowOfShedShedule", MODE_PRIVATE);
		_service = new MyAlarmService();

		// Created before the pickers are wired, because their callbacks write into this calendar.
		_calendar = Calendar.getInstance();
		_calendar.setTimeInMillis(System.currentTimeMillis());
		_calendar.set(Calendar.SECOND,0);
		_calendar.set(Calendar.MILLISECOND, 0);

		_timePicker = (TimePicker) findViewById(R.id.timePicker1);
		_timePicker.setTimeChangedListener(this);
		_timePicker.setCurrentTimeFormate(24);
		_timePicker.setAMPMVisible(false);
		// The time picker receives the calendar after it has been set to now, so its display
		// starts at the current minute.
		_timePicker.setCalender(_calendar);

		_datePicker = (DatePicker) findViewById(R.id.datePicker1);
		_datePicker.setDateChangedListener(this);

		Button scheduleButton = (Button) findViewById(R.id.startalarm);
		scheduleButton.setOnClickListener(new OnceSaveClickListener(this));
		
		loadAd();
		
		// Set last, so other classes see this instance only after setup.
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
        	// Keeps the stop caused by opening settings from cancelling the alarm. The flag
        	// returns to true when this screen comes back.
        	needAlarmCancel = false;
        	MainActivity.getInstance().settingsOpened = 3;
        	startActivity(new Intent(this, SettingsActivity.class));
            return true;
        case R.id.about:
        	needAlarmCancel = false;
        	startActivity(new Intent(this, About.class));
        	return true;
        case R.id.exit:
        	// finish triggers onStop with the flag still true, so exiting cancels the alarm unless
        	// skipStop is set.
        	finish();
        	return true;
        }
        // Fallback for unhandled items. Returning false leaves them to normal menu processing.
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
    	// Leaving the screen in any way other than the settings or about menu items cancels the
    	// alarm and informs MainActivity.
    	if (!skipStop && needAlarmCancel)
    	{
    		cancelAlarm();
    		MainActivity.getInstance().showCanceled();
    	}
    }
}
