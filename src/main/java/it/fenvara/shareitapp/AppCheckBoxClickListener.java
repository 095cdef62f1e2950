package it.fenvara.shareitapp;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.holoeverywhere.widget.CheckBox;

/**
 * Keeps one row's checkbox, its background, the shared selection list and the panel in step.
 */
class AppCheckBoxClickListener implements View.OnClickListener {
	/**
	 * position indexes AppListAdapter.checkedStates, so it must lie within that array.
	 */
	final int position;
	final AppInfo app;
	final AppListAdapter adapter;
	final View row;
	
	AppCheckBoxClickListener(AppListAdapter context_adapter, View root_row, int position_in_list, AppInfo current_app) {
		adapter = context_adapter;
		row = root_row;
		position = position_in_list;
		app = current_app;		
	}

	@Override
	public void onClick(View v) {
		String tempApp;	    

		//get the holo-background layout
		RelativeLayout item_selected = (RelativeLayout)row.findViewById(R.id.front);

		//get the status of the checkbox
		boolean status = ((CheckBox)v).isChecked();

		//DEBUG
		Log.d("DEBUG", "onClick -> isChecked: " + status);

		//save the status
		AppListAdapter.checkedStates[position] = status;

		//add or remove the element
		if(status)
		{
			//add the element to the arraylist
			ShareItActivity.selectedApps.add(app);		

			//enable RelativeLayout background
			item_selected.setBackgroundColor(adapter.context.getResources().getColor(R.color.holo_light_blue));	

			// The panel is shown only when hidden, so checking a second app leaves it as it is.
			if(!PanelController.isShown())
				PanelController.show();
		}
		else
		{
			//get current item to remove
			boolean found = false;
			int i=0;
			// Stops at the first entry with the same package name, so one uncheck removes only one
			// entry.
			while(i < ShareItActivity.selectedApps.size() && !found)
			{
				tempApp = ShareItActivity.selectedApps.get(i).getPackageName();

				//remove from arraylist
				if(app.getPackageName().contentEquals(tempApp))
				{
					//remove the app from array
					ShareItActivity.selectedApps.remove(i);

					//disable RelativeLayout background
					item_selected.setBackgroundColor(adapter.context.getResources().getColor(R.color.abs__background_holo_light));

					//finish while cycle
					found = true;
				}

				// Also runs after a removal; the loop still ends because found is now true.
				i++;			
			}

			//check if perform the hide() method
			if(PanelController.isShown() && ShareItActivity.selectedApps.size() == 0)
				PanelController.hide();
		}
	}
}
