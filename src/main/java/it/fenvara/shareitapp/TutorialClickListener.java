/*
 * Backs the about dialog's tutorial button: it closes the dialog, then opens TutorialActivity
 * through IntentHelper.openTutorial.
 */
package it.fenvara.shareitapp;

import android.content.Context;
import android.view.View;

import org.holoeverywhere.app.Dialog;

final class TutorialClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;
	
	TutorialClickListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		//dismiss dialog when the user clicks
		dialog.dismiss();
		// Also needs ShareItActivity.instance to be set, for the slide transition.
		IntentHelper.openTutorial(context);
	}

}
