/*
 * Long-press handler for the store button: opens IntentHelper's options dialog for the row's app.
 */
package it.fenvara.shareitapp;

import android.view.View;

/** Handles a long-click on the store button.
 * 
 *
 */
class StoreLongClickListener implements View.OnLongClickListener
{
	final AppListAdapter adapter;
	final AppInfo app;
	
	StoreLongClickListener(AppListAdapter adapter, AppInfo app)
	{
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		IntentHelper.showAppOptionsDialog(adapter.context, app);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

}
