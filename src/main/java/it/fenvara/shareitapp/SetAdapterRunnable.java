/*
 * Runs on the UI thread after the first load. It attaches the adapter built in the background to
 * the list view and tells it to draw.
 */
package it.fenvara.shareitapp;

class SetAdapterRunnable implements Runnable
{
	final LoadAppsTask task;
	
	SetAdapterRunnable(LoadAppsTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		ShareItActivity.appList.setAdapter(ShareItActivity.adapter);
		ShareItActivity.adapter.notifyDataSetChanged();
	}

}
