/*
 * Shows a full-screen countdown over the lock screen, then powers the device off through a root
 * shell. onCreate picks a theme and calls setupView. setupView wakes and unlocks the screen, reads
 * the wait index and the charging and alarm flags from the SettingsPowOfShedShedule preferences,
 * sets up both banners and calls startCountdown. startCountdown hands this activity to
 * UpdateTimerTask, PowerOffRunnable and CountdownTask on their schedules. exitRequested, set by
 * Back or the Exit item, makes rebootDevice return without acting, and onResume clears it again.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;

public class PowerOffActivity extends Activity {
	Button cancelButton;
	TextView rebootLabel;
	TextView secondsDigitsView;
	TextView secondsLabel;

	InterstitialAd interstitialAd;
	
	/**
	 * Indexed by the saved SettingsPowerOffWaitTimee value; index 1 (5 s) is used when nothing is
	 * saved.
	 */
	public static final int[] waitTimesSeconds = { 3, 5, 7, 10, 20, 60 };
	
	/**
	 * While true, rebootDevice returns at once; setupView and onResume reset it to false.
	 */
	boolean exitRequested = false;
	Timer countdownTimer = new Timer();
	long startTime = 0L;

	private Handler handler = new Handler();
	private SharedPreferences prefs = null;
	private int waitIndex = 1;
	private Random random = new Random();
	private boolean finishOnResume = false;
	boolean alarmBeforeOff = false;
	boolean doNotOffWhenCharging = false;
	
	int lastAlarmSecond = -1;
	
	Runnable rebootRunnable = new PowerOffRunnable(this);
	/**
	 * Static, so each setupView call replaces the lock stored by any earlier instance.
	 */
	private static PowerManager.WakeLock wakeLock;
	/** Disabled in unlockScreen and enabled again in onDestroy. */
	private KeyguardManager.KeyguardLock keyguardLock;

	private void setupInterstitialAd() {// load a full screen interstitial ad
		String adUnitId = getString(R.string.admob_interstitial_publisher_id);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adUnitId);
		AdRequest interstitialRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(interstitialRequest);
	}

	public AdView adView;
	private AdRequest adRequest;

	/**
	 * An interrupt is caught and printed, which ends the wait early.
	 */
	private void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays the default notification sound once, with the same volume (0.0 to 1.0) on both
	 * channels. The player releases itself when playback completes, and is released at once if any
	 * setup step throws.
	 */
	void playAlarmSound(float volume) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		MediaPlayer player = new MediaPlayer();
		player.setOnCompletionListener(MediaPlayer::release);
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		try {
			player.setDataSource(getApplicationContext(), alarmSound);
			player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			player.setVolume(volume, volume);
			player.prepare();
			player.start();
		} catch (Exception e) {
			player.release();
		}
	}

	private void setWindowFlags() {
		final Window window = getWindow();
		// Show over the lock screen and turn the screen on
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Order matters: the layout must be set before findViewById, and prefs must be loaded before
	 * the settings are read. The wake lock has a 10 s timeout and is released as soon as
	 * startCountdown returns, so it covers the setup, not the countdown, which startCountdown only
	 * schedules.
	 */
	@SuppressLint("Wakelock")
	private void setupView() {
		setContentView(R.layout.power_off_activity);

		setWindowFlags();

		// Unlock screen
		unlockScreen();

		exitRequested = false;

		if (prefs == null) {
			prefs = getSharedPreferences("SettingsPowOfShedShedule", MODE_PRIVATE);
		}

		// doNotOffWhenCharging
		this.doNotOffWhenCharging = false;
		if (prefs.contains("doNotOffWhenChargingTaskShedule")) {
			this.doNotOffWhenCharging = prefs.getBoolean(
					"doNotOffWhenChargingTaskShedule", false);
		}
		
		this.lastAlarmSecond = -1;
		if (prefs.contains("alarmBeforeOffTaskShedule")) {
			this.alarmBeforeOff = prefs.getBoolean(
					"alarmBeforeOffTaskShedule", false);
		}
		
        // The value is stored as a long and cast; values outside 0..5 make getDelayMillis throw
        // ArrayIndexOutOfBoundsException.
        this.waitIndex = 1;
        if (prefs.contains("SettingsPowerOffWaitTimee"))
        	this.waitIndex = (int) prefs.getLong("SettingsPowerOffWaitTimee", 1);
		
		rebootLabel = (TextView) findViewById(R.id.rebootStartAfterTxt);
		secondsDigitsView = (TextView) findViewById(R.id.secondsDigitsTxt);
		secondsLabel = (TextView) findViewById(R.id.secondsTxt);

		rebootLabel.setText(R.string.rebootStartAfter);
		secondsDigitsView.setText("");
		secondsLabel.setText(R.string.seconds);

		cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener(this));

		setupAdView();
		setupInterstitialAd();

		finishOnResume = false;
		// The own banner is 80% of the screen width and keeps a 439:98 shape; for a 1080 px screen
		// that is 864 wide and 864*98/439 = 192 px high, using integer division.
		int adW = (int) (ScreenMetrics.width * 0.8f);
		
		Button myAdBtn = (Button) findViewById(R.id.myAd);
		myAdBtn.setWidth(adW);
		myAdBtn.setHeight(adW * 98 / 439);
		Bitmap bp = BitmapFactory.decodeResource(getResources(),
				R.drawable.baner);
		/* Create a custom Drawable and set it on the background. */
		BitmapDrawable myBD = new BitmapDrawable(getResources(), bp);
		myAdBtn.setBackgroundDrawable(myBD);

		myAdBtn.setOnClickListener(
				new ActionClickListener(this));

		// show either the own banner or the AdMob banner
		if (random.nextInt(10) != 0) {
			if (myAdBtn != null) {
				myAdBtn.setVisibility(View.INVISIBLE);
			}
		} else {
			if (adView != null) {
				adView.setVisibility(View.INVISIBLE);
			}
		}

		PowerManager mgr = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = mgr.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "MyLock");

		wakeLock.acquire(10000);
		wakeLock.setReferenceCounted(false);

		startCountdown();
		try {
			wakeLock.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void openUrl() {
		String url = getString(R.string.url);

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Disables the keyguard and holds a second, local wake lock through two 2 s sleeps. Because
	 * setupView runs from onCreate, these 4 s pass on the main thread before the views are filled;
	 * finally releases the lock even if an exception escapes.
	 */
	@SuppressLint("Wakelock")
	private void unlockScreen() {
		KeyguardManager keyguard = 
			(KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = 
			keyguard.newKeyguardLock("MyKeyguardLock");
		keyguardLock.disableKeyguard();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		PowerManager pm = 
			(PowerManager) getSystemService(POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock (
				
			PowerManager.FULL_WAKE_LOCK|
			PowerManager.ACQUIRE_CAUSES_WAKEUP|
			PowerManager.ON_AFTER_RELEASE,
			
			"MyWakeLock"
		);

		try {
		       wakeLock.acquire();
			
				pause(2000);
		       
		        pause(2000);
		       
		    } finally {
		        wakeLock.release();
		    }
		}

	/**
	 * Swaps the countdown for the no-root error text, hides Cancel and plays the sound at 1%
	 * volume.
	 */
	final void showNoRoot() {
		cancelButton.setVisibility(View.GONE);

		rebootLabel.setText(R.string.noRoot1);
		secondsDigitsView.setText(R.string.noRoot2);
		secondsLabel.setText(R.string.error);

		playAlarmSound(0.01f); // very quiet
	}

	/**
	 * Runs "reboot -p" through su and waits for it to exit. A missing su or a failing shell is
	 * only printed, and the screen is not updated.
	 */
	final void rebootDevice() {
		if (exitRequested) {
			return;
		}

		try {
			Runtime runtime = Runtime.getRuntime();

			// power off through the root shell
			String poweroff[] = new String[] { "su", "-c", "reboot -p" };
			final Process process = runtime.exec(poweroff);
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * The chosen wait plus 1.5 s; with the default index 1 this is 5 * 1000 + 1500 = 6500 ms.
	 */
	final int getDelayMillis() {
		return waitTimesSeconds[waitIndex] * 1000 + 1500;
	}

	/**
	 * Three schedules start from this moment: UpdateTimerTask every 500 ms from now,
	 * rebootRunnable once after delay + 500 ms, and CountdownTask every 1000 ms starting at delay
	 * + 3500 ms. With the default 6500 ms delay these fire at 7000 ms and from 10000 ms on.
	 */
	private void startCountdown() {
		startTime = System.currentTimeMillis();
		countdownTimer = new Timer();
		countdownTimer.schedule(new UpdateTimerTask(this), 0, 500);

		int delay = getDelayMillis();
		handler.postDelayed(rebootRunnable, delay + 500);

		new Timer().schedule(new CountdownTask(this),
				delay + 3500, 1000);
	}

	/**
	 * Only changes the texts and hides Cancel; timers and the posted runnable keep their
	 * schedules.
	 */
	final void showCanceled() {
		cancelButton.setVisibility(View.GONE);

		rebootLabel.setText(R.string.reboot);
		secondsDigitsView.setText(R.string.isCanceled);
		secondsLabel.setText("");
	}

	private void setupAdView() {
		adView = (AdView) findViewById(R.id.adView);
		// Initiate a generic request to load it with an
		// ad
		if (adRequest == null) {
			adRequest = new AdRequest.Builder().build();
		}
		adView.loadAd(adRequest);

	}

	public void closeActivity() {
		finish();
	}

	/**
	 * The theme must be set before super.onCreate so that the layout inflated in setupView uses
	 * it. Indexes 0..4 map to theme1..theme5, and any other index keeps the manifest theme.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (null == MainActivity.getInstance()) {// main screen is not running
			setTheme(R.style.theme1);// i set theme
		} else {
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
		}

		super.onCreate(savedInstanceState);
		setupView();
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
		if (keyguardLock != null)
			keyguardLock.reenableKeyguard();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Marks the exit so a later rebootDevice call does nothing, finishes, and returns false,
		// so the key is not reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitRequested = true;
			closeActivity();
			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true; // assume it will work
		switch (item.getItemId()) {
		case R.id.about:
			Intent intent = new Intent(this, About.class);
			startActivity(intent);
			break;

		case R.id.exit:
			exitRequested = true;
			closeActivity();
			break;

		default:
			handled = false; // didn't handle this menu item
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
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		if (finishOnResume) {
			finish(); // ads things
		}
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		// Once the activity is back in the foreground, rebootDevice acts again.
		exitRequested = false;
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
