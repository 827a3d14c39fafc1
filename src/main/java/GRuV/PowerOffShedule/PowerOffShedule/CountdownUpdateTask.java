/*
 * Refreshes the power-off countdown on the UI thread for the PowerOffActivity held by the
 * UpdateTimerTask. The remaining time comes from startTime and getDelayMillis. When alarmBeforeOff
 * is set, it plays the alarm on every fourth second. If doNotOffWhenCharging is also set and the
 * battery reports charging or full, it closes the activity instead. Once the remaining time is
 * negative, it hides the cancel button and switches the labels to the rebooting text.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;

class CountdownUpdateTask implements Runnable{

	final UpdateTimerTask task;
	CountdownUpdateTask(UpdateTimerTask task)
	{
		this.task = task;
		}
	
	@Override
	public void run() 
	{
		  // A cancel request takes priority: show the canceled state and skip every update below.
		  if (task.activity.exitRequested)
		    {
		    	task.activity.showCanceled();
		    	return;
		    }
		 long now = System.currentTimeMillis(); 
		 long difference = now-task.activity.startTime;
	     // Remaining milliseconds; for example, a 60000 delay with 12500 elapsed leaves 47500, so
	     // delaySeconds is 47.
	     long delay = task.activity.getDelayMillis()-difference;
	     int delaySeconds = (int)(delay/1000);
	      
	     if (task.activity.alarmBeforeOff)
	      {
	    
	      
	    	  // The charging check and the alarm run only on seconds divisible by 4, such as 48,
	    	  // 44 and 40.
	    	  if ((delaySeconds%4)==0)
	    	  {
	    		  if (task.activity.doNotOffWhenCharging)
	    		  {
	    			  	IntentFilter iFilter =new  IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	    			    Intent batteryStatus = task.activity.getApplicationContext().registerReceiver(null, iFilter);
	    				int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	    		    	 
	    		    	 switch (status)
	    		    	 {
	    		    	 	case BatteryManager.BATTERY_STATUS_CHARGING:
	    		    		 	task.activity.exitRequested = true;
	    		    				if ((task.activity.interstitialAd!=null)&&(task.activity.interstitialAd.isLoaded()))
	    		    				{
	    		    					task.activity.interstitialAd.show();
	    		    					task.activity.interstitialAd=null;
	    		    				}
	    		    					task.activity.finish();
	    		    		 
	    		    	 		return;
	    		    	 	case BatteryManager.BATTERY_STATUS_FULL:	
	    		    	 		task.activity.exitRequested = true;
	    		    				if ((task.activity.interstitialAd!=null)&&(task.activity.interstitialAd.isLoaded()))
	    		    				{
	    		    					task.activity.interstitialAd.show();
	    		    					task.activity.interstitialAd=null;
	    		    				}
	    		    					task.activity.finish();
	    		    		
	    		    		return;
	    		    	 }	
	    		  }		
	    		  	  // lastAlarmSecond keeps the sound from replaying if this runs more than once
	    		  	  // within the same second.
	    		  	  if (task.activity.lastAlarmSecond!=delaySeconds)
	    		  	  {
	    		  		  task.activity.playAlarmSound(1.0f);
	    		  		  task.activity.lastAlarmSecond=delaySeconds;
	    		  	  }
	    	
	    	  }
	     }
	     // For example, 47 seconds left shows 0:47 and 125 seconds shows 2:05.
	     int mins =(delaySeconds)/60;
	     int secs = (delaySeconds)%60;
	     if (delay>=0)
	     {
	     task.activity.secondsDigitsView.setText(String.format("%d:%02d", mins,secs));
	     }
	     else
	     {
	    	 task.activity.cancelButton.setVisibility(View.GONE);
	    	 task.activity.rebootLabel.setText(R.string.wait);
	    	 task.activity.secondsDigitsView.setText(R.string.itIs);
	    	 task.activity.secondsLabel.setText(R.string.rebooting);
	     }
	}

}
