/*
 * Backs the swipeable app list. Each row shows label, package, icon and installer icon, and gets
 * listeners bound to its AppInfo. Check state lives in the static checkedStates, indexed by an
 * app's position in allApps rather than by visible row, so it survives filtering. getFilter hands
 * the adapter to AppListFilter, and clearSelection resets the checks together with
 * ShareItActivity's selected list.
 */
package it.fenvara.shareitapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import org.holoeverywhere.widget.CheckBox;
import org.holoeverywhere.widget.TextView;

/**
 * This class represents the ListView data structure, storing information about
 * the displayed apps.
 * 
 * 
 */
@SuppressLint("DefaultLocale")
public class AppListAdapter extends BaseAdapter implements Filterable {
	/**
	 * Used to inflate rows and read colours; the row listeners also read it through their adapter
	 * field.
	 */
	Context context;

	/**
	 * allApps starts as the very same list object as apps.
	 */
	List apps;

	List<AppInfo> allApps;

	/**
	 * Static and indexed by position in allApps, so a check stays with its
	 * app while a search narrows apps; each new adapter replaces it, dropping earlier checks.
	 */
	static boolean[] checkedStates;

	/**
	 * Indexed by visible position and filled only when a row is freshly inflated, so recycled rows
	 * leave their slots unchanged.
	 */
	private static CheckBox[] checkBoxes;

	/**
	 * Both arrays are sized to the list length at construction. A list that later grows past that
	 * length overruns them.
	 */
	public AppListAdapter(Context context, List apps) {
		this.context = context;
		this.apps = apps;
		this.allApps = apps;
		checkBoxes = new CheckBox[apps.size()];
		checkedStates = new boolean[apps.size()];
		// Every slot is already false by default for a new boolean array; this loop only restates
		// it.
		for (int i = apps.size()-1; i >= 0; i--) {
			checkedStates[i] = false;
		}
	}

	/**
	 * Reads from apps, the currently displayed list, so an index means a visible position, not a
	 * position in allApps.
	 */
	public AppInfo getAppInfo(int index) {
		return (AppInfo) apps.get(index);
	}

	/**
	 * Unchecks every app, including ones hidden by a search, empties ShareItActivity.selectedApps
	 * and asks the activity to redraw.
	 */
	public void clearSelection() {
		for (int i = 0; i < checkedStates.length; i++) {
			checkedStates[i] = false;
		}
		ShareItActivity.selectedApps.clear();
		ShareItActivity.refreshList();
	}

	/**
	 * checkBoxes keeps the old size because it is reallocated before the clear. The clear empties
	 * whatever list object apps holds, which is the constructor's list unless it has been replaced
	 * since.
	 */
	public void clearApps() {
		checkBoxes = new CheckBox[apps.size()];
		apps.clear();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public Filter getFilter() {
		return new AppListFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return getAppInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just visible positions, so they change when a filter changes what is shown.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View newView;
		if (position > apps.size()) {
			newView = null;
		} else {
			AppRowHolder viewHolder;
			final AppInfo elem = (AppInfo) apps.get(position);
			// Maps the visible row to the app's slot in allApps. With no equals override on
			// AppInfo, indexOf matches by identity. Example: a search leaves only the third app
			// visible, so position 0 maps to index 2.
			final int index = allApps.indexOf(elem);
			// A new row is inflated once, and its child views are cached in an AppRowHolder tag. A
			// recycled convertView reuses that holder instead of searching the view tree again.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				newView = inflater.inflate(R.layout.app_element_layout, parent,
						false);
				viewHolder = new AppRowHolder();
				viewHolder.infoButton = (ImageButton) newView
						.findViewById(R.id.btnAppElementAppInfo);
				viewHolder.storeButton = (ImageButton) newView
						.findViewById(R.id.btnAppElementPlayStore);
				viewHolder.shareButton = (ImageButton) newView
						.findViewById(R.id.btnAppElementShare);
				viewHolder.appIcon = (ImageView) newView
						.findViewById(R.id.imgAppIcon);
				viewHolder.titleText = (TextView) newView
						.findViewById(R.id.txtAppElementName);
				viewHolder.subtitleText = (TextView) newView
						.findViewById(R.id.txtAppElementPackage);
				viewHolder.selectCheckBox = (CheckBox) newView
						.findViewById(R.id.chkSelected);
				viewHolder.selectCheckBox.setChecked(checkedStates[index]);
				viewHolder.sourceIcon = (ImageView) newView
						.findViewById(R.id.imgAppInstallerIcon);
				checkBoxes[position] = viewHolder.selectCheckBox;
				newView.setTag(viewHolder);
			} else {
				newView = convertView;
				viewHolder = (AppRowHolder) convertView.getTag();
			}
			// Every call rebinds text, icons, check state and listeners, because a recycled row
			// may last have shown a different app.
			viewHolder.titleText.setText(elem.getLabel());
			viewHolder.subtitleText.setText(elem.getPackageName());
			viewHolder.appIcon.setImageDrawable(elem.getAppIcon());
			boolean checked = checkedStates[index];
			viewHolder.selectCheckBox.setChecked(checked);
			// Checked rows get the light-blue background, unchecked ones the default light
			// background.
			int color = (checked) ? R.color.holo_light_blue
					: R.color.abs__background_holo_light;
			final RelativeLayout front = (RelativeLayout) newView
					.findViewById(R.id.front);
			front.setBackgroundColor(context.getResources().getColor(color));
			viewHolder.sourceIcon.setImageDrawable(elem.getInstallerIcon());
			viewHolder.storeButton.setImageDrawable(elem.getInstallerIcon());
			viewHolder.storeButton.setOnClickListener(new StoreClickListener(
					this, elem));
			viewHolder.storeButton.setOnLongClickListener(new StoreLongClickListener(
					this, elem));
			viewHolder.infoButton.setOnClickListener(new InfoClickListener(this,
					elem));
			viewHolder.infoButton.setOnLongClickListener(new InfoLongClickListener(this, elem));
			viewHolder.shareButton.setOnClickListener(new ShareClickListener(
					this, elem));
			viewHolder.shareButton.setOnLongClickListener(new ShareLongClickListener(this, elem));
			// The checkbox listener gets the allApps index, not the visible position, so toggling
			// updates the right checkedStates slot while filtered.
			viewHolder.selectCheckBox
					.setOnClickListener(new AppCheckBoxClickListener(this,
							newView, index, elem));
		}
		return newView;
	}
}
