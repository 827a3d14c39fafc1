/*
 * Schedules, cancels and receives the wake-up alarm for the power-off task. Every method builds
 * the same explicit broadcast with request code 0, so AlarmManager sees one PendingIntent: a new
 * schedule replaces the old, and cancelAlarm removes either kind. When the alarm fires, onReceive
 * holds a wake lock and reads the stored battery threshold. It then either starts a battery check
 * or plays a quiet sound and opens PowerOffActivity.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

public class MyAlarmService extends BroadcastReceiver {
	SharedPreferences prefs = null;

	/**
	 * Plays the default notification sound at the given volume (0.0 to 1.0); the player releases
	 * itself when playback ends, or at once if setup throws.
	 */
	void playAlarmSound(Context context, float deviceVolume) { 
		AudioManager am = (AudioManager) context 
				.getSystemService(Context.AUDIO_SERVICE); 
		am.setMode(AudioManager.MODE_NORMAL); 
		MediaPlayer mp = new MediaPlayer(); 
		mp.setOnCompletionListener(MediaPlayer::release);
		// default system notification sound URI
		Uri defaultRingtoneUri = RingtoneManager 
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); 
		try { 
			mp.setDataSource(context, defaultRingtoneUri);
			mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION); 
			mp.setVolume(deviceVolume, deviceVolume);
			mp.prepare(); 
			mp.start(); 
		} catch (Exception e) { 
			mp.release();
		} 
	}
	public void cancelAlarm(Context context) {
		Intent intent = new Intent(context, MyAlarmService.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}
	/**
	 * Fires once at timeAlarm in wall-clock milliseconds, waking the device.
	 */
	public void scheduleOnce(Context context, long timeAlarm) {
		Intent intent = new Intent(context, MyAlarmService.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeAlarm, sender);
	}

	/**
	 * First fires at timeAlarm, then every repeatTime milliseconds, waking the device each time.
	 */
	public void scheduleRepeating(Context context, long timeAlarm, long repeatTime) {
		Intent intent = new Intent(context, MyAlarmService.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, timeAlarm,
				repeatTime, sender);
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "YOUR TAG");
        if ( prefs == null )
			prefs = context.getSharedPreferences("SettingsPowOfShedShedule", Activity.MODE_PRIVATE);        
        
        // 200 means no battery threshold; a stored value outside 0 to 100 becomes 200 as well.
        int level = 200;
		if (prefs.contains("criticalValueTaskShedule")) {
			level = prefs.getInt("criticalValueTaskShedule", 200);
			if(level<0) level = 200;
			if(level>100) level = 200;
		}
        try {
            wakeLock.acquire();
            if(level>=0&&level<=100){
                    BatteryCheckReceiver myBatteryCheckReceiver = new BatteryCheckReceiver(this);
                    // Registered on the application context, because a receiver's own context
                    // cannot register receivers; the sticky battery broadcast delivers the current
                    // state right away.
                    context.getApplicationContext().registerReceiver(myBatteryCheckReceiver, new IntentFilter( Intent.ACTION_BATTERY_CHANGED));
            }else if(level==200){
                    // Volume 0.01 gives a barely audible cue before the power-off screen opens.
                    playAlarmSound(context, 0.01f);
                    Intent myIntent = new Intent();
                    myIntent.setClassName("GRuV.PowerOffShedule.PowerOffShedule", "GRuV.PowerOffShedule.PowerOffShedule.PowerOffActivity");
                    // NEW_TASK is required to start an activity from a non-activity context.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(myIntent);
            }
            
        } finally {
            // The lock covers only this method's work and is released even if starting the
            // activity throws.
            wakeLock.release();
        } 
    }
}
