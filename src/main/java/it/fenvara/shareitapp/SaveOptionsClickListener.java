package it.fenvara.shareitapp;

import android.content.Context;
import android.view.View;

import org.holoeverywhere.app.Dialog;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.Spinner;

/**
 * Saves the chosen source for the app. Sources 2 and 3 need non-empty detail text; otherwise the
 * dialog stays open showing an error.
 */
final class SaveOptionsClickListener implements View.OnClickListener {
	final Spinner sourceSpinner;
	final AppInfo app;
	final Context context;
	final Dialog dialog;
	final EditText detailText;
	
	SaveOptionsClickListener(Spinner sourceSpinner, Context context, AppInfo app,
			Dialog dialog, EditText detailText) {
		this.sourceSpinner = sourceSpinner;
		this.context = context;
		this.app = app;
		this.dialog = dialog;
		this.detailText = detailText;
	}

	@Override
	public void onClick(View v) {
		//manage the click on the buttons
		int position = sourceSpinner.getSelectedItemPosition();
		// Saved indices must match the spinner order and the switches in IntentHelper and
		// InstalledAppLoader.
		switch(position)
		{
		case 0: //Google Play
			PreferencesStore.saveEntry(context, app.getPackageName(), 0);
			dialog.dismiss();
			break;

		case 1: //Amazon Apps
			PreferencesStore.saveEntry(context, app.getPackageName(), 1);
			dialog.dismiss();
			break;

		case 2: //XDA-Developers
			//verify the length for the following inputs
			String xdaUrl = detailText.getEditableText().toString();
			if(xdaUrl.contentEquals("") || xdaUrl.length() == 0) //display the error message and stop the method
			{
				detailText.setError(context.getString(R.string.app_options_error));
				// break skips both the save and the dismiss, so the user can correct the input.
				break;
			}
			else
			{
				detailText.setError(null); //clear the error message
			}
			
			//make the persistent save
			PreferencesStore.saveEntryWithDetails(context, app.getPackageName(), 2, xdaUrl);
			dialog.dismiss();
			break;

		case 3: //Other link
			//verify the length for the following inputs
			String otherUrl = detailText.getEditableText().toString();
			if(otherUrl.contentEquals("") || otherUrl.length() == 0) //display the error message and stop the method
			{
				detailText.setError(context.getString(R.string.app_options_error));
				break;
			}
			else
			{
				detailText.setError(null); //clear the error message
			}
			
			//make the persistent save
			PreferencesStore.saveEntryWithDetails(context, app.getPackageName(), 3, otherUrl);
			dialog.dismiss();
			break;
		}
	}

}
