package it.fenvara.shareitapp;

import android.view.View;

import org.holoeverywhere.widget.AdapterView;
import org.holoeverywhere.widget.EditText;

/**
 * Shows the detail field only for sources 2 and 3, with a hint that fits the source.
 */
final class AppSourceSelectedListener implements AdapterView.OnItemSelectedListener {
	final EditText detailField;
	
	AppSourceSelectedListener(EditText detailField) {
		this.detailField = detailField;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions above 3 leave the field unchanged.
		switch(position)
		{
		case 0: //Google Play
			// INVISIBLE keeps the field's layout space, so the dialog does not resize when the
			// choice changes.
			detailField.setVisibility(View.INVISIBLE); //hide the additional text box
			break;

		case 1: //Amazon Apps
			detailField.setVisibility(View.INVISIBLE); //hide the additional text box
			break;

		case 2: //XDA-Developers
			detailField.setHint(R.string.app_options_detail_xda);
			detailField.setVisibility(View.VISIBLE); //show the additional text box	
			break;

		case 3: //Other link
			detailField.setHint(R.string.app_options_detail_other);
			detailField.setVisibility(View.VISIBLE); //show the additional text box	
			break;
		}		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//do nothing
	}

}
