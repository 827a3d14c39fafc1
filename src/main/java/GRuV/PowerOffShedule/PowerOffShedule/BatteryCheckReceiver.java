/*
 * Decides, when a battery broadcast arrives, whether the battery has drained to the saved critical
 * percentage. If it has, the receiver plays a quiet alarm and starts PowerOffActivity as a new
 * task. The threshold and the charging option are read from the prefs of the MyAlarmService passed
 * in. The percentage comes from the intent's level and scale extras.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

class BatteryCheckReceiver extends BroadcastReceiver{
	private boolean alreadyReceived = false; 
	
    /**
     * Received battery level report.
     * If the desired power off point has been reached then
     * a accurately timed warning display is activated.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Only the first broadcast delivered to this instance is evaluated; later ones are
    	// ignored.
    	if (!alreadyReceived)
    	{
    		alreadyReceived=true;
	    	boolean doPowerOff;
	    	int battLevel;
	    	// 200 means no valid setting, and then no power-off follows.
	    	int criticalValue=200;
				
	    	if (service.prefs.contains("criticalValueTaskShedule")) 
	    	{
		    	criticalValue = service.prefs.getInt("criticalValueTaskShedule",200);
				// Any value outside 0..100 falls back to 200, which forces doPowerOff to false
				// below.
				if (criticalValue<0)			criticalValue=200;		
				if (criticalValue>100)			criticalValue=200;		
	    	}		
			battLevel = intent.getIntExtra("level", -1);
	        // Turns the raw level into a percentage; for example, level 45 with scale 50 gives
	        // 45*100/50 = 90.
	        battLevel =battLevel *100/ intent.getIntExtra("scale",-1);
	        
	    	boolean doNotOffDuringCharging=false;
	    	if (service.prefs.contains("doNotOffWhenChargingTaskShedule")) 	
	    		doNotOffDuringCharging = service.prefs.getBoolean("doNotOffWhenChargingTaskShedule",false);
	    	
			doPowerOff =  criticalValue<=100 && (battLevel<=criticalValue);
			
			// Registering a null receiver for ACTION_BATTERY_CHANGED returns the current sticky
			// status. A status of charging or full cancels the power-off.
			if(doNotOffDuringCharging)
			{
		    	 Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		    	 int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		    	 switch (status)
		    	 {
		    	 	case BatteryManager.BATTERY_STATUS_CHARGING:
		    		 doPowerOff=false;
		    		 break;
		    	 	case BatteryManager.BATTERY_STATUS_FULL:	
		    		 doPowerOff=false;
		    		break;
		    	 }
			}
			
	
			if (doPowerOff)
			{
		        service.playAlarmSound(context,0.01f);
					
				Intent 	myIntent = new Intent();
				myIntent.setClassName("GRuV.PowerOffShedule.PowerOffShedule", "GRuV.PowerOffShedule.PowerOffShedule.PowerOffActivity");
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(myIntent);
			}
    	}
    }

	final MyAlarmService service;

	BatteryCheckReceiver(MyAlarmService service) {
		this.service = service;
	}
}
