/*
 * Reloads the installed-app list off the UI thread and wires it into the list view. onPreExecute
 * shows the progress overlay and action-bar spinner. doInBackground loads, sorts and stores the
 * apps, resets the selection, and posts either a first adapter or a rebuild to the UI thread.
 * onPostExecute hides the progress and posts ClosePanelRunnable with the one-time first-run flag.
 * All state is shared through ShareItActivity's static fields.
 */
package it.fenvara.shareitapp;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.fortysevendeg.android.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Asynchronously loads the list of applications in the device.
 *
 */
public class LoadAppsTask extends AsyncTask<Void, Void, Void>
{
	final ShareItActivity activity;

	/**
	 * Looks up the progress overlay and list view in the activity's layout. The task must
	 * therefore be built after the content view is set, since onPreExecute uses progressBackground
	 * straight away.
	 */
	public LoadAppsTask(ShareItActivity activity)
	{
		this.activity = activity;
		ShareItActivity.progressBackground = (RelativeLayout) activity.findViewById(R.id.pBarBackground);
		ShareItActivity.appList = (SwipeListView) activity.findViewById(R.id.appList);
	}

	/**
	 * Performs the loading of the installed applications.
	 */
	protected Void loadApps(Void... params)
	{
		ShareItActivity.installedApps = InstalledAppLoader.getInstalledApps(ShareItActivity.context);
		// Sorts with AppInfo.compareTo, giving case-insensitive label order.
		Collections.sort(ShareItActivity.installedApps);
		
		// A load replaces the selection with a new empty list, so nothing stays selected across
		// reloads.
		ShareItActivity.selectedApps = new ArrayList<>();

		// On the first load the adapter is built here and only attached on the UI thread. Later
		// loads hand off to RefreshAdapterRunnable, which builds a fresh adapter over the new
		// list.
		if (ShareItActivity.adapter != null)
		{
			activity.runOnUiThread(new RefreshAdapterRunnable(this));
		}
		else
		{
			ShareItActivity.adapter = new AppListAdapter(ShareItActivity.context, ShareItActivity.installedApps);
			activity.runOnUiThread(new SetAdapterRunnable(this));
		}
		ShareItActivity.appList.setSwipeCloseAllItemsWhenMoveList(true);
		return null;
	}

	/**
	 * Called when the task has finished, hides the progress bar.
	 *
	 * @param result Void
	 */
	protected void finishLoading(Void result)
	{
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(ShareItActivity.context, R.anim.fade_out);
		ShareItActivity.progressBackground.startAnimation(fadeOutAnimation);
		// The view is set GONE right after its fade-out animation starts.
		ShareItActivity.progressBackground.setVisibility(View.GONE);
		
		if (ShareItActivity.progressMenuItem != null)
		{
			ShareItActivity.progressMenuItem.collapseActionView();
			ShareItActivity.progressMenuItem.setActionView(null);
		}
		// True only on the first call against a fresh preference store; the flag is cleared in the
		// same call.
		boolean firstTime = PreferencesStore.checkAndClearFirstTime(ShareItActivity.context);
		activity.runOnUiThread(new ClosePanelRunnable(this, firstTime));
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return loadApps(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		finishLoading(result);
	}

	@Override
	protected void onPreExecute()
	{
		// Show the progress bar
		if (ShareItActivity.progressMenuItem != null)
		{
			ShareItActivity.progressMenuItem.setActionView(R.layout.actionbar_progress);
			ShareItActivity.progressMenuItem.expandActionView();
		}
		ShareItActivity.progressBackground.setVisibility(View.VISIBLE);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(ShareItActivity.context, R.anim.fade_in);
		ShareItActivity.progressBackground.startAnimation(fadeInAnimation);
	}
}
