/*
 * Runnable that calls rebootDevice on the given PowerOffActivity when it runs.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

class PowerOffRunnable implements Runnable{
	PowerOffRunnable(PowerOffActivity powerOffActivity) {
		this.powerOffActivity=powerOffActivity;
	}
	final PowerOffActivity powerOffActivity;

	@Override
	public void run() {
		powerOffActivity.rebootDevice();
	}
}
