package it.fenvara.shareitapp;

/**
 * Runs on the UI thread after every load: hides the panel, since the load emptied the selection,
 * and calls onFirstRun only when shouldClose is true.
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
		if (PanelController.isShown())
			PanelController.hide();
		if (shouldClose)
		{
			task.activity.onFirstRun();
		}
	}

}
