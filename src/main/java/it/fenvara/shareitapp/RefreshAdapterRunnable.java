/*
 * Runs on the UI thread after a reload. It empties the old adapter and notifies it, then attaches
 * a new adapter over ShareItActivity.installedApps.
 */
package it.fenvara.shareitapp;

class RefreshAdapterRunnable implements Runnable
{
	final LoadAppsTask task;
	
	RefreshAdapterRunnable(LoadAppsTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		// The old adapter is emptied and notified before the swap, so the list view stops showing
		// its rows.
		ShareItActivity.adapter.clearApps();
		ShareItActivity.adapter.notifyDataSetChanged();
		ShareItActivity.adapter = new AppListAdapter(ShareItActivity.context, ShareItActivity.installedApps);
		ShareItActivity.appList.setAdapter(ShareItActivity.adapter);
		ShareItActivity.adapter.notifyDataSetChanged();
	}

}
