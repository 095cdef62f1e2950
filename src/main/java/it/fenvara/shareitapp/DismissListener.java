/*
 * Button handler that only dismisses the dialog it was built with.
 */
package it.fenvara.shareitapp;

import android.view.View;

import org.holoeverywhere.app.Dialog;

class DismissListener implements View.OnClickListener
{
	final ShareItActivity activity;
	
	final Dialog dialog;

	DismissListener(ShareItActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
