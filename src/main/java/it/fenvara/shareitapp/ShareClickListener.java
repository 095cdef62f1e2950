/*
 * Share button handler: passes the row's app and the adapter's context to
 * IntentHelper.shareAppText.
 */
package it.fenvara.shareitapp;

import android.view.View;

/** Handles a click on the share button 
 * 
 *
 */
class ShareClickListener implements View.OnClickListener
{
	final AppListAdapter adapter;
	final AppInfo app;
	
	ShareClickListener(AppListAdapter adapter, AppInfo app)
	{
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) 
	{
		IntentHelper.shareAppText(adapter.context, app);
	}

}
