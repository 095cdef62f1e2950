/*
 * On a long press, shares the app's APK through IntentHelper.shareApkFile.
 */
package it.fenvara.shareitapp;

import android.view.View;

class ShareLongClickListener implements View.OnLongClickListener {
	final AppInfo app;
	final AppListAdapter adapter;
	
	ShareLongClickListener(AppListAdapter context_adapter, AppInfo indicated_app) {
		adapter = context_adapter;
		app = indicated_app;
	}

	@Override
	public boolean onLongClick(View v) {
		IntentHelper.shareApkFile(adapter.context, app);
		// Returning true consumes the long press, so no regular click follows.
		return true;
	}

}
