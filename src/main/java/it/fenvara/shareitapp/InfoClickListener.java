package it.fenvara.shareitapp;

import android.view.View;

/** Handles a short tap on the app info button
 * 
 *
 */
class InfoClickListener implements View.OnClickListener
{
	final AppListAdapter adapter;
	final AppInfo app;
	
	InfoClickListener(AppListAdapter adapter, AppInfo app)
	{
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) 
	{
		// Only the package name is passed, not the AppInfo.
		IntentHelper.openAppSettings(adapter.context, app.getPackageName());
	}

}
