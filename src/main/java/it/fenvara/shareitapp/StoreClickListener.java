package it.fenvara.shareitapp;

import android.view.View;

/** Handles a click on the store button of a list item.
 * 
 *
 */
class StoreClickListener implements View.OnClickListener
{
	/**
	 * Holds the app the row showed at bind time.
	 */
	final AppListAdapter adapter;
	final AppInfo app;
	
	StoreClickListener(AppListAdapter adapter, AppInfo app)
	{
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v)
	{
		// Opens the page through the adapter's context.
		IntentHelper.openAppPage(adapter.context, app);
	}

}
