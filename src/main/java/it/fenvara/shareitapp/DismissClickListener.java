/*
 * Closes the given dialog on click; IntentHelper attaches it to the app options Cancel button.
 */
package it.fenvara.shareitapp;

import android.view.View;

import org.holoeverywhere.app.Dialog;

final class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;
	
	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
