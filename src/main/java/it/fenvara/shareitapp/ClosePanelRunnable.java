package it.fenvara.shareitapp;

/**
 * Runs on the UI thread after every load: hides the panel, since the load emptied the selection,
 * and calls onFirstRun only when firstRun is true.
 */
class ClosePanelRunnable implements Runnable
{
	final LoadAppsTask task;
	
	final boolean firstRun;
	
	ClosePanelRunnable(LoadAppsTask task, boolean firstRun)
	{
		this.task = task;
		this.firstRun = firstRun;
	}
	
	@Override
	public void run()
	{
		if (PanelController.isShown())
			PanelController.hide();
		if (firstRun)
		{
			task.activity.onFirstRun();
		}
	}

}
