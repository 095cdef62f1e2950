/*
 * Button handler for a dialog: dismisses the dialog first, then opens the tutorial through
 * IntentHelper using the activity's static context.
 */
package it.fenvara.shareitapp;

import android.view.View;

import org.holoeverywhere.app.Dialog;

class DismissAndActionListener implements View.OnClickListener
{
	final ShareItActivity activity;
	
	final Dialog dialog;

	DismissAndActionListener(ShareItActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		IntentHelper.openTutorial(ShareItActivity.context);
	}

	
}
