package it.fenvara.shareitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.fortysevendeg.android.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.app.Dialog;

/**
 * The launcher activity: the list of installed apps, the bottom panel that acts on the checked
 * apps, and the action bar's search, refresh and about items. Its statics are shared with the
 * tasks, adapters and listeners.
 */
public class ShareItActivity extends Activity implements View.OnClickListener
{
	static List<AppInfo> selectedApps = new ArrayList<AppInfo>();

	static List installedApps;

	static AppListAdapter adapter;

	static SwipeListView appList;

	static RelativeLayout progressBackground;

	static Context context;

	static ShareItActivity instance;

	/**
	 * The action bar's refresh item; null until the options menu is created.
	 */
	static MenuItem progressMenuItem;

	static View bottomPanel;

	static int panelHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_it);
		context = this;
		instance = this;
		bottomPanel = findViewById(R.id.bottomPanel);
		panelHeight = getResources().getDimensionPixelSize(R.dimen.panel_height);
		findViewById(R.id.btnPanelShare).setOnClickListener(this);
		findViewById(R.id.btnPanelZip).setOnClickListener(this);
		findViewById(R.id.btnPanelExport).setOnClickListener(this);
		findViewById(R.id.btnPanelClear).setOnClickListener(this);
		new LoadAppsTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.share_it, menu);
		progressMenuItem = menu.findItem(R.id.menu_refresh);
		SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		searchView.setOnQueryTextListener(new SearchListener(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.menu_refresh:
			refreshList();
			return true;

		case R.id.menu_about:
			IntentHelper.showAboutDialog(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The bottom panel's controls act on the checked apps.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnPanelShare:
			IntentHelper.shareAppList(this, selectedApps);
			break;

		case R.id.btnPanelZip:
			IntentHelper.runZipBackupTask(this, selectedApps);
			break;

		case R.id.btnPanelExport:
			new AlertDialog.Builder(this)
					.setTitle(R.string.btn_export)
					.setAdapter(new ReportAdapter(this, ReportUtils.createReportOptions(this)),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int position) {
									ReportUtils.startExport(instance, context, selectedApps, position);
								}
							})
					.show();
			break;

		case R.id.btnPanelClear:
			adapter.clearSelection();
			break;
		}
	}

	/**
	 * Reloads the installed apps; the new load starts with an empty selection.
	 */
	static void refreshList()
	{
		new LoadAppsTask(instance).execute();
	}

	/**
	 * Welcomes the user after the first load and offers the tutorial.
	 */
	void onFirstRun()
	{
		Context holoContext = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		Dialog dialog = new Dialog(holoContext, R.style.Holo_Theme_Dialog_Light);
		dialog.setTitle(R.string.first_run_title);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.first_run_dialog);
		dialog.findViewById(R.id.btnFirstRunTutorial).setOnClickListener(new DismissAndActionListener(this, dialog));
		dialog.findViewById(R.id.btnFirstRunClose).setOnClickListener(new DismissListener(this, dialog));
		dialog.show();
	}
}
