/*
 * Search box handler. Each query change or submit filters the app list adapter once it exists. It
 * returns false, so the search view also applies its own default handling.
 */
package it.fenvara.shareitapp;

import android.widget.SearchView;

class SearchListener implements SearchView.OnQueryTextListener
{
	final ShareItActivity activity;
	
	SearchListener(ShareItActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// The adapter is null until the first load finishes, so typing before then does nothing.
		if(ShareItActivity.adapter != null)
		{
			ShareItActivity.appList.a();
			ShareItActivity.adapter.notifyDataSetChanged();
			ShareItActivity.adapter.getFilter().filter(newText);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		if(ShareItActivity.adapter != null)
		{
			ShareItActivity.appList.a();
			ShareItActivity.adapter.getFilter().filter(query);
		}
		return false;
	}
}
