package it.fenvara.shareitapp;

/**
 * Calls onFirstRun on the UI thread only when shouldClose is true.
 */
class ClosePanelRunnable implements Runnable
{
	final LoadAppsTask task;
	
	final boolean shouldClose;
	
	ClosePanelRunnable(LoadAppsTask task, boolean shouldClose)
	{
		this.task = task;
		this.shouldClose = shouldClose;
	}
	
	@Override
	public void run()
	{
		if (shouldClose)
		{
			task.activity.onFirstRun();
		}
	}

}
