/*
 * Main screen of a scheduler. It shows the next planned run and lets the user create a daily,
 * weekly, one-time or battery-level task by picking a radio button. onCreate reads the theme and
 * wait index from shared preferences, stores the screen size in ScreenMetrics and applies the
 * style, then builds the views, which read those values. The schedule text is rebuilt from the
 * stored start time and interval. cancelAlarm clears the stored start before asking MyAlarmService
 * to drop the pending alarm, and ads are driven from the lifecycle callbacks.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.Random;

public class MainActivity extends Activity implements OnCheckedChangeListener {

	
	/**
	 * Set at the end of initViews, so getInstance returns null until an activity has built its
	 * views.
	 */
	public static MainActivity instance = null;
	
	
	private TextView startTimeView;
	private TextView currentScheduleView;
	private SharedPreferences prefs = null;
	/**
	 * Theme index 0 to 4 that picks the style, toast look and label colours; other values leave
	 * the defaults in place.
	 */
	private int theme = 0;
	/**
	 * Reset to 0 each time the settings screen is opened from here.
	 */
	public int settingsOpened = 0;
	/**
	 * True from onCreate until onDestroy; read through isAlive.
	 */
	private boolean alive = false;
	/**
	 * Wait index stored by saveSettings; defaults to 1.
	 */
	private int waitTime = 1;
	private Random random = new Random();
	private RadioGroup whenStartGroup;
	private MyAlarmService alarmService;
	ProgressDialog progressDialog;
	public AdView adView;
	private boolean exitRequested = false;
	/**
	 * Static, so the resume count carries over when the activity is recreated in the same process.
	 */
	private static int adCounter = 0;
	private InterstitialAd interstitialAd;

	public static MainActivity getInstance(){
		return instance;
	}
	
	// binary search for the largest text size whose bounds stay narrower than textWidth
	private float measureTextSize(String text,int textWidth){
		float s = 0;
		// A non-positive width returns 0 without measuring.
		if(textWidth<=0) return s;
		Paint test = new Paint();
		Rect bound = new Rect();
		TextView textViewTestSize = new TextView(this);
		textViewTestSize.setText(text);
		Paint viewPaint = textViewTestSize.getPaint();
		// Each pass halves the gap, so going from 198 down to at most 0.5 takes nine passes.
		float leftLimit = 2f;
		float rightLimit = 200f;
		while(rightLimit-leftLimit>0.5f){
			s = (rightLimit+leftLimit)/2f;
			test.setTextSize(s);
			textViewTestSize.setTextSize(s);
			// Bounds come from the TextView's paint, which setTextSize scales from sp to pixels,
			// so the size found is in sp.
			viewPaint.getTextBounds(text, 0, text.length(), bound);
			if(bound.width()>=textWidth){
				rightLimit = s;
			}else{
				leftLimit = s;
			}
		}
		
		// leftLimit is the largest size tried whose text stayed narrower than textWidth, or the
		// floor of 2, so the last midpoint is not returned.
		return leftLimit;
	}
	/**
	 * Gives the toast message the current theme's button background and text colour; a theme
	 * outside 0 to 4 keeps the system look.
	 */
	private void showThemedToast(int textResourceId){
		Toast toast = Toast.makeText(this, textResourceId, Toast.LENGTH_SHORT);
		TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
		switch(theme){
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
		}
		toast.show();
	}
	/**
	 * Same theming as the resource-id overload, for literal text.
	 */
	private void showThemedToast(String text){
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
		

		switch(theme){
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
		}
		toast.show();
	}

	
	/**
	 * The first ad is requested at once so it may be loaded by the time onResume asks to show it.
	 */
	private void initInterstitial() {
		String adMobID = getString(R.string.admob_interstitial_publisher_id);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adMobID);
		loadInterstitialAd();
		interstitialAd.setAdListener(new InterstitialAdListener(this));
	}
	/**
	 * Shows an ad only when the counter is 1, 6, 11 and so on, and only if one has finished
	 * loading; the counter rises on every call either way.
	 */
	private void showInterstitialIfDue(){
		if(adCounter%5==1){
			if(interstitialAd!=null&&interstitialAd.isLoaded()){
				interstitialAd.show();
			}
		}
		adCounter++;
	}

	/**
	 * Requests a fresh default interstitial; interstitialAd must already exist.
	 */
	final void loadInterstitialAd(){
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Opens the exit confirmation screen instead of closing this one.
	 */
	private void openConfirmExit(){
		Intent intExit = new Intent(this, ConfirmExit.class);
		startActivity(intExit);
	}
    final void  openUrl() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url))));
    }
    /**
     * Rebuilds the current-schedule text from the stored start time and repeat interval, moving a
     * past start forward to its next repetition.
     */
    private void updateScheduleText(){
    	String[] months = new String[]{
    			getString(R.string.Jan),
    			getString(R.string.Feb),
    			getString(R.string.Mar),
    			getString(R.string.Apr),
    			getString(R.string.May),
    			getString(R.string.Jun),
    			getString(R.string.Jul),
    			getString(R.string.Aug),
    			getString(R.string.Sep),
    			getString(R.string.Oct),
    			getString(R.string.Nov),
    			getString(R.string.Dec)
    	};
    	// Covers a call made before onCreate has set prefs.
    	if (prefs == null)
			prefs = getSharedPreferences("SettingsPowOfShedShedule",
					Activity.MODE_PRIVATE);
		long interval = 0;
		if (prefs.contains("intervalTaskShedule")) {
			interval = prefs.getLong("intervalTaskShedule", 0);
			// A negative interval counts as no repeat.
			if (interval < 0)
				interval = 0;
		}
		long startTimeTask = 0;
		if (prefs.contains("startTimeTaskShedule")) {
			startTimeTask = prefs.getLong("startTimeTaskShedule", 0);
			if (startTimeTask != 0) {
				long timeNow = System.currentTimeMillis();
				// A future start is shown unchanged; a past one-off start (interval 0) means
				// nothing is pending.
				if (startTimeTask<=timeNow) {
					if(interval==0){
						startTimeTask = 0;
					}else{
						// move the start forward to the first repetition after now
						long l = ((timeNow - startTimeTask)/interval)+1;
						startTimeTask = startTimeTask+l*interval;
						// The result must land within now to now + interval; anything else, such
						// as an overflowed long, is treated as no pending run.
						if(startTimeTask<timeNow||startTimeTask>timeNow+interval){
							startTimeTask=0;
						}
					}
				}
			}
		}
		if(startTimeTask!=0){
			String curShedule = getString(R.string.currentShedule)+"\n";
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(startTimeTask);
			
			// Hours are not zero-padded but minutes are, e.g. 7:05.
			curShedule+=c.get(Calendar.HOUR_OF_DAY)+":";
			String minute = ""+c.get(Calendar.MINUTE);
			if(c.get(Calendar.MINUTE)<10) minute = "0"+minute;
			curShedule+=minute+
					"   "+
					c.get(Calendar.DAY_OF_MONTH)+" ";
			String month = "no month ";
			// The month index is checked against the twelve names, with a placeholder otherwise.
			if((c.get(Calendar.MONTH)>=0)&&(c.get(Calendar.MONTH)<months.length))  month = months[c.get(Calendar.MONTH)]+" ";
			curShedule+=month+
					c.get(Calendar.YEAR);
			if (interval!=0) {
				curShedule +=".\n";
				// The interval is split into whole days, hours and minutes, e.g. 90,060,000 ms
				// gives 1 day, 1 hour, 1 minute; neither hours nor minutes are padded.
				int intervalDays = (int) (interval / 86400000L);
				curShedule +=getString(R.string.period)+": ";
				curShedule += intervalDays+" "+getString(R.string.days);
				int intervalRest = (int) (interval % 86400000L);
				int intervalHours = intervalRest / 3600000;
				curShedule += " " + intervalHours+":";
				int intervalMinutes = intervalRest % 3600000 / 60000;
				curShedule += " "+intervalMinutes;
			}			
			currentScheduleView.setText(curShedule);
			
		}else{
			// No pending start, or one moved out of range, shows the canceled text instead.
			showCanceled();
		}
		
    }
	
	/**
	 * Inflates the layout and wires every control; it relies on prefs, theme and
	 * ScreenMetrics.width from onCreate and ends by publishing instance.
	 */
	private void initViews(){
		setContentView(R.layout.activity_main);
		// Helper used later by cancelAlarm.
		alarmService = new MyAlarmService();
       
		
		startTimeView = (TextView) findViewById(R.id.whenStart);
		startTimeView.setText(R.string.whenStart);

		
		currentScheduleView = (TextView) findViewById(R.id.currentShedule);
		currentScheduleView.setText(R.string.currentShedule);
		// The placeholder set above is replaced at once.
		updateScheduleText();
		
		// Own banner is 80% of the screen width with a 439:98 shape, e.g. 1080 px gives 864 px
		// wide and 864*98/439 = 192 px high after integer division.
		int balWidth = (int)(ScreenMetrics.width*0.8f);
    	Button btnAd = (Button)findViewById(R.id.myAd);
    	btnAd.setWidth(balWidth);
    	btnAd.setHeight(balWidth*98/439);
    	Bitmap myAd = BitmapFactory.decodeResource(getResources(),
                R.drawable.baner);
    	btnAd.setBackgroundDrawable(new BitmapDrawable(getResources(), myAd));
    	btnAd.setOnClickListener(new MyAdClickListener(this));

		// The AdView is loaded before the random choice, so it requests an ad even when it then
		// ends up hidden.
		initAdView();
		// the own banner button shows on about one launch in ten, the AdView otherwise
		if(random.nextInt(10)!=0){
			if(btnAd!=null){
				btnAd.setVisibility(View.INVISIBLE);
			}
		}else{
			if(adView!=null){
				adView.setVisibility(View.INVISIBLE);
			}
		}
		
		whenStartGroup = (RadioGroup)findViewById(R.id.whenStartRadioGroup);
		whenStartGroup.setOnCheckedChangeListener(this);
		// Starts with nothing checked; a callback with no checked id matches no case in
		// onCheckedChanged.
		whenStartGroup.clearCheck();
		RadioButton daily = (RadioButton)findViewById(R.id.daily);
		RadioButton weekly = (RadioButton)findViewById(R.id.weekly);
		RadioButton once = (RadioButton)findViewById(R.id.once);
		RadioButton byBatteryLevel = (RadioButton)findViewById(R.id.byBatteryLevel);
		// Radio labels take the theme's text colour; themes outside 0 to 4 keep the layout
		// colours.
		switch(theme){
		case 0:
			daily.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			weekly.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			once.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			byBatteryLevel.setTextColor(Color.parseColor(getString(R.color.textColor1)));
			break;
		case 1:
			daily.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			weekly.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			once.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			byBatteryLevel.setTextColor(Color.parseColor(getString(R.color.textColor2)));
			break;
		case 2:
			daily.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			weekly.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			once.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			byBatteryLevel.setTextColor(Color.parseColor(getString(R.color.textColor3)));
			break;
		case 3:
			daily.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			weekly.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			once.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			byBatteryLevel.setTextColor(Color.parseColor(getString(R.color.textColor4)));
			break;
		case 4:
			daily.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			weekly.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			once.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			byBatteryLevel.setTextColor(Color.parseColor(getString(R.color.textColor5)));
			break;
		}
		Button stop_alarm = (Button)findViewById(R.id.stopalarm);
		stop_alarm.setOnClickListener(new StopAlarmClickListener(this));
		
		Button btn_my_settings = (Button)findViewById(R.id.my_settings);
		btn_my_settings.setOnClickListener(new SettingsClickListener(this));
		
		Editor editor = prefs.edit();
		long mFirstUse= 0;
		if (prefs.contains("firstUse")) {
			mFirstUse = prefs.getLong("firstUse", 0);
		}
		
		// Any stored value other than 1, or none, opens FirstWindowActivity once and records 1.
		if(mFirstUse!=1){
			editor.putLong("firstUse", 1);
			Intent intGoPremium = new Intent(this, FirstWindowActivity.class);
			this.startActivity(intGoPremium);
		}
		// Committed every time, even when nothing was written.
		editor.commit();
		instance = this;
		exitRequested=false;
	}
	/**
	 * Resets settingsOpened to 0, then opens the settings screen.
	 */
	final void openSettings() {
		settingsOpened = 0;
		startActivity(new Intent(this, SettingsActivity.class));
	}
	/**
	 * Builds one AdRequest on the first call and reuses it afterwards.
	 */
	private void initAdView() {
		adView = (AdView) findViewById(R.id.adView);
		if(adRequest==null) adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	private AdRequest adRequest;
	public void exitApp(){
		this.finish();
	}
	/**
	 * Updates the in-memory theme and wait index and stores both as longs; the style is applied
	 * only in onCreate, so a new theme takes full effect after recreation, though toasts use it at
	 * once.
	 */
	public void saveSettings(int widgetThemeNumber, int waitIndex){
		theme = widgetThemeNumber;
		waitTime = waitIndex;
		Editor editor = prefs.edit();
		editor.putLong("SettingsPowerOffSheduleTheme", widgetThemeNumber);
		editor.putLong("SettingsPowerOffWaitTimee", waitIndex);
		editor.commit();
	}
	public boolean isAlive(){
		return alive;
	}
	public int getThemeIndex(){
		return theme;
	}
	public int getWaitTime(){
		return waitTime;
	}
	/**
	 * Also the fallback of updateScheduleText when no future run is found.
	 */
	public void showCanceled(){
		String text = getString(R.string.currentShedule)+" "+getString(R.string.canceled);
		currentScheduleView.setText(text);
	}
	public void clearRadioChecks(){
		whenStartGroup.clearCheck();
	}
	/**
	 * Zeroes the stored start first so the refreshed text reads as canceled; alarmService is null
	 * only before initViews, when a plain message is shown instead.
	 */
	protected void cancelAlarm() {
		Editor editor = prefs.edit();
		editor.putLong("startTimeTaskShedule", 0);
		editor.commit();

		Context context = getApplicationContext();
		if (alarmService != null) {
			alarmService.cancelAlarm(context);
			
			showThemedToast(R.string.serviceIsCanceled);
		}else{
			showThemedToast("Alarm is null");
		}
		updateScheduleText();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each choice runs its task, then clears the group so the same button can be picked again;
		// clearing calls back here with no id, which matches no case.
		switch(checkedId){
		case R.id.daily:
			// Create daily task
			DailyTask dailyTask = new DailyTask(this);
			dailyTask.execute();
			clearRadioChecks();
			break;
		case R.id.weekly:
			// Create weekly task
			WeeklyTask weeklyTask = new WeeklyTask(this);
			weeklyTask.execute();
			clearRadioChecks();
			break;
		case R.id.once:
			// Create once task
			OnceTask onceTask = new OnceTask(this);
			onceTask.execute();
			clearRadioChecks();
			break;
		case R.id.byBatteryLevel:
			// Create once task byBatteryLevel
			BatteryLevelTask batteryLevelTask = new BatteryLevelTask(this);
			batteryLevelTask.execute();
			clearRadioChecks();
			break;
		}
			

	}
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences and ScreenMetrics are filled first, and setTheme runs before super.onCreate
		// so the style applies to the layout inflated in initViews.
		alive = true;
		if (prefs == null)
			prefs = getSharedPreferences("SettingsPowOfShedShedule",
					Activity.MODE_PRIVATE);
		initInterstitial();
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenMetrics.height = dm.heightPixels;
        ScreenMetrics.width = dm.widthPixels;
        // Largest size at which ten digits fit across the screen width.
        float optimalTextSize = measureTextSize("0123456789",ScreenMetrics.width);
        ScreenMetrics.getInstance().setTextSize(optimalTextSize);
		theme = 0;
		if (prefs.contains("SettingsPowerOffSheduleTheme")) {
			theme = (int) prefs.getLong("SettingsPowerOffSheduleTheme", 0);
		}
		waitTime = 1;
		if (prefs.contains("SettingsPowerOffSheduleTheme")) {
			waitTime = (int) prefs.getLong("SettingsPowerOffWaitTimee", 1);
		}
	    switch(theme){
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
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		alive = false;
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the confirmation screen; skipping the superclass call keeps this activity
		// from finishing.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			openConfirmExit();
			return false; 
		default:

			return super.onKeyDown(keyCode, event);
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.about:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.settings: 
			openSettings();
			break;	
		case R.id.exit: 
			exitApp();
			break;	
		// Unknown items return false so the system may handle them.
		default:
			Toast.makeText(this, "lalala nothing", Toast.LENGTH_SHORT).show();
			handled=false;
		}
		return handled;
	}
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// A pending exit finishes the activity as soon as it resumes.
		if(exitRequested){
			finish();
		}
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Each resume counts toward the interstitial schedule.
		showInterstitialIfDue();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
