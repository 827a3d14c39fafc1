/*
 * Settings screen for power-off at a battery level: the user picks a check period, a critical
 * percentage and two flags, and the Start button is handed to BatterySaveClickListener.
 * scheduleAlarm saves these in SettingsPowOfShedShedule, the file whose charging and alarm flags
 * PowerOffActivity reads. It then asks MyAlarmService for a repeating alarm that starts at the
 * minute the screen opened; cancelAlarm zeroes the saved start time and cancels the alarm. inApp
 * and suppressStopAlarm decide whether onStop cancels the alarm. Theme and toast colors follow
 * MainActivity's theme index, so MainActivity.getInstance() must be non-null here.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class SetBatteryActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Set to this at the end of onCreate.
	 */
	public static SetBatteryActivity instance = null;

	private MyAlarmService alarmService;

	private SharedPreferences prefs;

	/**
	 * Set in onCreate to the current time cut down to the whole minute; scheduleAlarm uses it as
	 * the first trigger time.
	 */
	private Calendar alarmTime;
	public SeekBar criticalSeekBar;
	private AdRequest adRequest;

	public AdView adView;

	/**
	 * While true, onStop leaves the alarm in place even when inApp is true.
	 */
	boolean suppressStopAlarm = false;

	/**
	 * Made false only before About or Settings is launched, so the onStop that follows keeps the
	 * alarm; onStart, onRestart and onResume set it back to true.
	 */
	private boolean inApp = true;

	/**
	 * The critical percentage that scheduleAlarm saves; it changes only when a seek bar drag ends.
	 */
	public int criticalLevel = 10;
	private TextView criticalLevelText = null;
	CheckBox doNotOffCheck = null;
	CheckBox alarmBeforeOffCheck = null;

	/**
	 * 0..3 selects the period in scheduleAlarm; onCreate starts it at 2.
	 */
	public int periodIndex = 1;
	private RadioGroup periodGroup = null;

	/**
	 * Short toast whose message view takes the background and text color for theme index 0..4; any
	 * other index keeps the default look. A null MainActivity instance throws NullPointerException
	 * here.
	 */
	void showToast(int id) {
		Toast toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
		TextView tv = (TextView) toast.getView().findViewById(
				android.R.id.message);

		switch (MainActivity.getInstance().getThemeIndex()) {
		case 0:
			tv.setBackgroundResource(R.drawable.hbutton_normal1);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton1)));
			break;
		case 1:
			tv.setBackgroundResource(R.drawable.hbutton_normal2);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton2)));
			break;
		case 2:
			tv.setBackgroundResource(R.drawable.hbutton_normal3);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton3)));
			break;
		case 3:
			tv.setBackgroundResource(R.drawable.hbutton_normal4);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton4)));
			break;
		case 4:
			tv.setBackgroundResource(R.drawable.hbutton_normal5);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton5)));
			break;

		default:
			break;
		}

		toast.show();
	}

	/**
	 * Same styling as showToast(int), for a literal string.
	 */
	private void showToast(String id) {
		Toast toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
		TextView tv = (TextView) toast.getView().findViewById(
				android.R.id.message);

		switch (MainActivity.getInstance().getThemeIndex()) {
		case 0:
			tv.setBackgroundResource(R.drawable.hbutton_normal1);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton1)));
			break;
		case 1:
			tv.setBackgroundResource(R.drawable.hbutton_normal2);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton2)));
			break;
		case 2:
			tv.setBackgroundResource(R.drawable.hbutton_normal3);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton3)));
			break;
		case 3:
			tv.setBackgroundResource(R.drawable.hbutton_normal4);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton4)));
			break;
		case 4:
			tv.setBackgroundResource(R.drawable.hbutton_normal5);
			tv.setTextColor(Color.parseColor(getString(R.color.textColorButton5)));
			break;

		default:
			break;
		}

		toast.show();
	}

	private void setupAdView() {
		adView = (AdView) findViewById(R.id.adView);
		// Initiate a generic request to load it with an ad
		if (adRequest == null) {
			adRequest = new AdRequest.Builder().build();
		}
		adView.loadAd(adRequest);

	}

	/**
	 * The zero start time is committed synchronously before cancelling, so it is stored even when
	 * alarmService is null.
	 */
	protected void cancelAlarm() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("startTimeTaskShedule", 0L); 
		editor.commit();

		Context context = this.getApplicationContext();
		if (alarmService != null) {
			alarmService.cancelAlarm(context);
			showToast(R.string.serviceIsCanceled);
		} else {
			showToast("Alarm is null");

		}
	}

	/**
	 * Saves all settings in one commit, then schedules. Periods: 0 → 60,000 ms (1 min), 1 →
	 * 300,000 (5 min), 2 → 900,000 (15 min), 3 → 3,600,000 (1 h). Any other index leaves period at
	 * 0, and that 0 is both saved and passed as the interval.
	 */
	protected void scheduleAlarm() {
		// Set the alarm here.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("startTimeTaskShedule", System.currentTimeMillis());

		long period = 0;
		switch (periodIndex)
		{
			case 0:
				period = 60*1000;
				break;
			case 1:
				period = 60*1000*5;
				break;
			case 2:
				period = 60*1000*15;
				break;
			case 3:
				period = 60*1000*60;
				break;
		}
		
		editor.putLong("intervalTaskShedule", period);
		editor.putInt("criticalValueTaskShedule", criticalLevel);
		// These keys are the ones PowerOffActivity.setupView reads.
		editor.putBoolean("doNotOffWhenChargingTaskShedule", doNotOffCheck.isChecked());
		editor.putBoolean("alarmBeforeOffTaskShedule", alarmBeforeOffCheck.isChecked());
		editor.commit();

		Context context = this.getApplicationContext();
		if (alarmService != null) {
			alarmService.scheduleRepeating(context,
					alarmTime.getTimeInMillis(), period);
		} else {
			Toast.makeText(context, "Alarm is null", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Maps the four radio ids to 0..3. clearCheck reports -1, which matches no case and leaves
	 * periodIndex unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.period1:
			periodIndex = 0; 
			break;

		case R.id.period2:
			periodIndex = 1;
			break;

		case R.id.period3:
			periodIndex = 2;
			break;

		case R.id.period4:
			periodIndex = 3;
			break;
		}
	}

	/**
	 * The theme is set before super.onCreate so the layout picks it up. The group listener is
	 * attached before clearCheck and the default selection, so checking period3 also goes through
	 * onCheckedChanged; the explicit periodIndex = 2 gives the same value.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		switch (MainActivity.getInstance().getThemeIndex()) {
		case 0:
			setTheme(R.style.theme1);// i set theme
			break;
		case 1:
			setTheme(R.style.theme2);// i set theme
			break;
		case 2:
			setTheme(R.style.theme3);// i set theme
			break;
		case 3:
			setTheme(R.style.theme4);// i set theme
			break;
		case 4:
			setTheme(R.style.theme5);// i set theme
			break;

		default:
			break;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_battery);

		periodGroup = (RadioGroup) findViewById(R.id.periodRadioGroup);
		periodGroup.setOnCheckedChangeListener(this);

		periodGroup.clearCheck();

		// init radioButtons
		RadioButton period1 = (RadioButton) findViewById(R.id.period1);
		RadioButton period2 = (RadioButton) findViewById(R.id.period2);
		RadioButton period3 = (RadioButton) findViewById(R.id.period3);
		RadioButton period4 = (RadioButton) findViewById(R.id.period4);
		
		doNotOffCheck = (CheckBox) findViewById(R.id.doNotOffWhenCharging);
		doNotOffCheck.setChecked(false);
		
		alarmBeforeOffCheck = (CheckBox) findViewById(R.id.alarmBeforeOff);
		alarmBeforeOffCheck.setChecked(false);
		
		switch (MainActivity.getInstance().getThemeIndex()) {
		case 0:
			period1.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			period2.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			period3.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			period4.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			doNotOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			alarmBeforeOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			break;
		case 1:
			period1.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			period2.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			period3.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			period4.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			doNotOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			alarmBeforeOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			break;
		case 2:
			period1.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			period2.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			period3.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			period4.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			doNotOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			alarmBeforeOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			break;
		case 3:
			period1.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			period2.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			period3.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			period4.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			doNotOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			alarmBeforeOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			break;
		case 4:
			period1.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			period2.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			period3.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			period4.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			doNotOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			alarmBeforeOffCheck.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			break;

		default:
			break;
		}

		period1.setChecked(false);
		period2.setChecked(false);
		period3.setChecked(true);
		period4.setChecked(false);
	
		periodIndex = 2;
		
		criticalSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		criticalLevelText = (TextView) findViewById(R.id.criticalLevelValue);
		
		criticalLevel = 10;
		// setProgress runs before the listener is attached, so the label is filled in by hand
		// here.
		criticalSeekBar.setProgress(criticalLevel);
		criticalLevelText.setText(criticalLevel + "%");

		criticalSeekBar.setOnSeekBarChangeListener(this);

		prefs = getSharedPreferences("SettingsPowOfShedShedule", Context.MODE_PRIVATE);
 
		alarmService = new MyAlarmService();

		// For example, 10:42:37.512 becomes 10:42:00.000, which may already be up to a minute in
		// the past when scheduleAlarm passes it on.
		alarmTime = Calendar.getInstance();
		alarmTime.setTimeInMillis(System.currentTimeMillis());
		alarmTime.set(Calendar.SECOND, 0);
		alarmTime.set(Calendar.MILLISECOND, 0);

		Button start = (Button) findViewById(R.id.startalarm);

		start.setOnClickListener(
				new BatterySaveClickListener(this));

		setupAdView();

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

		if (adView != null)
			adView.destroy();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true; // assume it will work
		switch (item.getItemId()) {
		case R.id.about: {
			inApp = false; // leaving the app
			Intent intentInfo = new Intent(this, About.class);
			startActivity(intentInfo);
		}
			break;
		case R.id.exit: {
			finish();
		}
			break;

		case R.id.settings: {
			inApp = false; // leaving the app
			MainActivity.getInstance().settingsOpened = 1;
			Intent intentInfo = new Intent(this, SettingsActivity.class);
			startActivity(intentInfo);
		}
			break;

		default:
			handled = false; // didn't handle this menu item
			Toast.makeText(this, "lalala nothing", Toast.LENGTH_SHORT).show();
			break;
		}

		return handled;
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int leftProgress,
			boolean fromUser) {
		criticalLevelText.setText(seekBar.getProgress() + "%");
	}

	@Override
	public void onRestart() {
		super.onRestart();

		inApp = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		inApp = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		inApp = true;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStop() {
		super.onStop();

		// Fires when the screen stops while still counted as in the app, for example when Home is
		// pressed. It then cancels the alarm and has MainActivity show the canceled state.
		if (!suppressStopAlarm && inApp) {
			cancelAlarm();
			MainActivity.getInstance().showCanceled();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The progress at the end of a drag becomes the saved level. A change made without a touch
		// drag leaves criticalLevel at its previous value, though the label still updates.
		criticalLevel = seekBar.getProgress();
	}
}
