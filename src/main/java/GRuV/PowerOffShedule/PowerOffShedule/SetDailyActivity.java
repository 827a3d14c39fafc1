/*
 * Lets the user pick a start date, a time and a repeat period in days, then schedules a repeating
 * alarm through MyAlarmService. The picker callbacks onTimeSet and onDateSet write into one shared
 * Calendar. scheduleAlarm reads that Calendar, stores the start time and interval in the
 * "SettingsPowOfShedShedule" preferences and passes both to the service. onStop cancels the alarm
 * unless skipStop is set or a menu item has cleared needAlarmCancel to open another screen;
 * onStart, onRestart and onResume set that flag back to true. MainActivity's theme index selects
 * the activity theme and the toast colours.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class SetDailyActivity extends Activity implements OnTimeSetListener, OnDateSetListener {
	
	/**
	 * Static reference to the most recently created instance. It is assigned at the end of
	 * onCreate, so getInstance returns null until the first onCreate completes.
	 */
	public static SetDailyActivity instance = null;
	private TimePicker _timePicker;
	private DatePicker _datePicker;
	/**
	 * Target moment of the alarm. It starts at the current minute with seconds and milliseconds at
	 * zero, and the picker callbacks then change it field by field.
	 */
	private Calendar _calendar;
	private EditText _daysinput;
	private SharedPreferences _sharedPreferences;
	private MyAlarmService _service;
	public AdView adView;
	private AdRequest adRequest;
	/**
	 * Package-visible and never set to true in this class, so only other code in the package can
	 * stop onStop from cancelling the alarm.
	 */
	boolean skipStop = false;
	/**
	 * While true, onStop cancels the alarm. The menu handler clears it only while it opens another
	 * screen of the app.
	 */
	private boolean needAlarmCancel = true;

	public static SetDailyActivity getInstance() {
		return instance;
	}
	
	/**
	 * Shows a short toast for a string resource and restyles its message view to match the theme
	 * index. An index outside 0 to 4 leaves the toast in its default look.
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
	 * Applies the same styling as showToast, but to a literal string.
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
     * The AdRequest is built once and reused if loadAd runs again, while adView is looked up from
     * the layout on every call.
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
		_calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		_calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		_calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
	}	

	@Override
	public void onTimeSet(int hourOfDay, int minute, int amPmStatus) {
		
		// A value of -1 marks 24-hour input, where hourOfDay goes straight into HOUR_OF_DAY.
		// Otherwise the hour is treated as a 12-hour value and combined with AM_PM; for example, 3
		// with Calendar.PM (1) gives 15:00.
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
	 * The value lasts only until the next onStart, onRestart or onResume, because each of them
	 * sets the flag back to true.
	 */
	public void setCancelOnStop(boolean bool) {
		needAlarmCancel = bool;
	}
	
	/**
	 * Writes 0 as the stored start time before cancelling through the service, so the preferences
	 * read 0 after any cancel.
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
		editor.putInt("criticalValueTaskShedule", 200);
		
		String daysString = _daysinput.getText().toString();
		// An empty field counts as 0 days. Any other text that is not a whole number makes
		// Integer.parseInt throw NumberFormatException.
		if (daysString.equals(""))
			daysString = "0";
		long interval = Integer.parseInt(daysString);

		// One day is 86,400,000 ms, so an entry of "3" gives 259,200,000 ms.
		interval *= 24L*60*60*1000; // to milliseconds
		
		editor.putLong("intervalTaskShedule", interval);
		// commit writes synchronously, so the start time and interval are stored before the
		// service is asked to schedule.
		editor.commit();
		
		Context context = getApplicationContext();
		
		if (_service != null)
			_service.scheduleRepeating(context, _calendar.getTimeInMillis(), interval);
		else {
			Toast.makeText(context, "Alarm is null", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views use
		// it. This step needs MainActivity.getInstance() to return a live instance, and an index
		// outside 0 to 4 keeps the default theme.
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
		setContentView(R.layout.set_daily);
		
		_daysinput = (EditText) findViewById(R.id.daysCount);
		// Default repeat period of one day.
		_daysinput.setText("1");
		
		_sharedPreferences = getSharedPreferences("SettingsPowOfShedShedule", MODE_PRIVATE);
		_service = new MyAlarmService();

		// The calendar is built before the pickers get this activity as their listener, because
		// their callbacks write into it.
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
		scheduleButton.setOnClickListener(new DailySaveClickListener(this));
		
		loadAd();
		
		// Assigned last, so getInstance only returns this instance once setup is complete.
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
        	// Clearing the flag keeps the onStop caused by the new screen from cancelling the
        	// alarm. The flag is set true again when this screen starts or resumes.
        	needAlarmCancel = false;
        	MainActivity.getInstance().settingsOpened = 1;
        	startActivity(new Intent(this, SettingsActivity.class));
            return true;
        case R.id.about:
        	needAlarmCancel = false;
        	startActivity(new Intent(this, About.class));
        	return true;
        case R.id.exit:
        	// finish leads to onStop with the flag still true, so exiting through the menu cancels
        	// the alarm unless skipStop is set.
        	finish();
        	return true;
        }
        // Reached only for items not handled above. Returning false lets normal menu processing
        // continue.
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
    	// Any stop that is not preceded by a menu navigation, such as leaving through Home,
    	// cancels the alarm and tells MainActivity.
    	if (!skipStop && needAlarmCancel)
    	{
    		cancelAlarm();
    		MainActivity.getInstance().showCanceled();
    	}
    }
}
