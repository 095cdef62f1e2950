package it.fenvara.shareitapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.holoeverywhere.widget.TextView;

/**
 * Shows AppReportItem rows. items must hold only AppReportItem objects.
 */
public class ReportAdapter extends BaseAdapter {
	private Context context;
	private List items;
	
	public ReportAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//get the holder instance		
		ReportViewHolder holder;
		// Inflates a row and looks up its child views only once. Recycled rows reuse the holder
		// stored in their tag.
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the list attaches the row itself.
			convertView = inflater.inflate(R.layout.report_element, parent, false);

			//initialize the held element
			holder = new ReportViewHolder();

			//link objects to the holder elements
			holder.icon = (ImageView) convertView.findViewById(R.id.imgReportIcon);
			holder.typeText = (TextView) convertView.findViewById(R.id.txtReportType);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.txtReportDescription);

			//save the holder into the view
			convertView.setTag(holder);
		}
		else
		{
			//get another copy of the holder 
			holder = (ReportViewHolder)convertView.getTag();
		}

		//get the element at this position
		if(position >= items.size()) {
			convertView = null;
		}
		else {
			//get the report element from the array
			AppReportItem app = (AppReportItem)items.get(position);		

			//set values into the row
			holder.icon.setImageDrawable(app.getIcon());
			holder.typeText.setText(app.getTitle());
			holder.descriptionText.setText(app.getDescription());
		}

		return convertView;
	}

}
