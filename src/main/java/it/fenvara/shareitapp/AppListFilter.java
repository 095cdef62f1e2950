package it.fenvara.shareitapp;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the query case-insensitively against label or package name. Filter runs performFiltering
 * on a worker thread and publishResults on the UI thread.
 */
class AppListFilter extends Filter {
	final AppListAdapter adapter;
	
	AppListFilter(AppListAdapter context_adapter) {
		adapter = context_adapter;		
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		final FilterResults result = new FilterResults();
		final List<AppInfo> filteredResults = new ArrayList<AppInfo>();
		// Always filters from adapter.allApps, not from the list shown now, so widening the
		// query brings matches back.
		final int originalSize = adapter.allApps.size(); 
		
		// A null or empty query returns the master list itself, not a copy.
		if(constraint != null && constraint.length() != 0)
		{
			final String filterString = constraint.toString().toLowerCase();
			
			//match every app label with the constraint
			for(int i=0; i<originalSize; i++)
			{
				final AppInfo temp = adapter.allApps.get(i);
				
				if(temp.getLabel().toLowerCase().contains(filterString) || temp.getPackageName().toLowerCase().contains(filterString)) //perform the case insensitive search over the package names
					filteredResults.add(temp);
			}
			
			//return the result (ArrayList)
			result.count = filteredResults.size();
			result.values = filteredResults;
		}
		else
		{
			//return the master ArrayList
			result.count = originalSize;
			result.values = adapter.allApps;
		}

		return result;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) { 		
		// The adapter shows whatever list is published. For an empty query this is allApps
		// itself.
		adapter.apps = (List<AppInfo>)results.values;
		adapter.notifyDataSetChanged();
	}	

}
