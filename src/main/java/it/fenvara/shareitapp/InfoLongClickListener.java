package it.fenvara.shareitapp;

import android.view.View;

/** Handles a long tap on the app info button
 * 
 *
 */
class InfoLongClickListener implements View.OnLongClickListener
{
	final AppListAdapter adapter;
	final AppInfo app;
	
	InfoLongClickListener(AppListAdapter adapter, AppInfo app)
	{
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		IntentHelper.uninstallPackage(adapter.context, app.getPackageName());
		// Returning false leaves the long press unconsumed, so a click may also run on release.
		return false;
	}

}
