/*
 * Runs on the UI thread to cancel and purge the activity's countdown timer. It then shows the
 * canceled view if exit was requested, and the no-root view otherwise.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

class TimerCancelTask implements Runnable{

	TimerCancelTask(CountdownTask task)
	{
		this.task = task;
	}
	final CountdownTask task;
	@Override
	public void run() 
	{

		task.activity.countdownTimer.cancel();
		task.activity.countdownTimer.purge();
	    if (task.activity.exitRequested)
	    {
	    	task.activity.showCanceled();
	    }
	    else
	    {
	    	task.activity.showNoRoot();
	    }
       
	}

}
