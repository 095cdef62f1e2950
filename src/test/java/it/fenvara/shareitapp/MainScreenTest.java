/*
 * Drives the main list through Robolectric: loading and source icons, the first-run welcome,
 * search filtering, checking rows with the bottom panel, clearing, and refresh. Filtering and
 * loading finish off the main thread, so query sleeps and idles the main looper many times, and
 * the reload cases wait through ShareItLauncher.waitForLoad. animate moves the looper clock on by
 * one second so panel animations end and their listeners set the list padding. State is read
 * through ShareItActivity's statics.
 */
package it.fenvara.shareitapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen: the list (job 1), first run (2), search (3), selection and panel (4), clear
 * (5) and reload (6).
 */
public class MainScreenTest extends ShareItTestBase
{
	@Test
	public void listsUserAppsByLabelWithTheirSourceIcons() throws Exception
	{
		start();
		// The system store app is left out and ShareItApp itself is listed. notes sorts before
		// ShareItApp, so the order ignores case.
		assertEquals(asList("Calculator", "Maps", "notes", "ShareItApp"), labels());
		assertEquals(R.drawable.btn_play_store, sourceIcon("com.example.maps"));
		// Index 1 is Maps, installed by the store, and is enabled. Index 2 is notes, installed by
		// a store that is not installed; it gets the not-sure icon and is disabled.
		assertTrue(ShareItActivity.adapter.getAppInfo(1).isEnabled());
		assertEquals(R.drawable.icon_not_sure, sourceIcon("com.example.notes"));
		assertFalse(ShareItActivity.adapter.getAppInfo(2).isEnabled());
		assertEquals(View.GONE, ShareItActivity.progressBackground.getVisibility());
	}

	@Test
	public void welcomesOnTheFirstRunOnly() throws Exception
	{
		start();
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome instanceof org.holoeverywhere.app.Dialog && welcome.isShowing());
		welcome.findViewById(R.id.btnFirstRunTutorial).performClick();
		assertFalse(welcome.isShowing());
		assertEquals(TutorialActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Calling onFirstRun directly reopens the welcome. Closing it this time must start no
		// activity.
		activity.onFirstRun();
		Dialog again = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.btnFirstRunClose).performClick();
		assertFalse(again.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A second start does not welcome again: only the two dialogs opened above have been
		// shown.
		start();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void searchMatchesLabelOrPackageInAnyCase() throws Exception
	{
		start();
		// The search item is clicked first so that its action view is open before a query is set.
		activity.findViewById(R.id.menu_search).performClick();
		SearchView search = (SearchView) activity.findViewById(R.id.menu_search);
		assertEquals(asList("Maps"), query(search, "MAP"));
		click("com.example.maps", R.id.chkSelected);
		// "fenvara" occurs only in ShareItApp's package name, so packages are searched as well as
		// labels.
		assertEquals(asList("ShareItApp"), query(search, "fenvara"));
		// An empty query brings back all four rows.
		assertEquals(4, query(search, "").size());
		// the check stays with the app it was made on
		assertTrue(checked("com.example.maps"));
		assertFalse(checked("com.example.calculator"));
	}

	private static boolean checked(String packageName)
	{
		return ((android.widget.CheckBox) row(packageName).findViewById(R.id.chkSelected)).isChecked();
	}

	private java.util.List<String> query(SearchView search, String text) throws Exception
	{
		search.setQuery(text, false);
		// the filter works on its own thread and publishes on the main looper
		for (int i = 0; i < 100; i++)
		{
			// 100 rounds of 10 ms give the filter about a second. A slower filter would leave
			// labels showing the previous result.
			Thread.sleep(10);
			idle();
		}
		return labels();
	}

	@Test
	public void checkingAppsShowsThePanelAndUncheckingTheLastHidesIt() throws Exception
	{
		start();
		// The bottom padding before any panel appears; hiding the panel must restore it.
		int padding = ShareItActivity.appList.getPaddingBottom();
		click("com.example.maps", R.id.chkSelected);
		assertEquals(activity.getResources().getColor(R.color.holo_light_blue),
				((ColorDrawable) row("com.example.maps").findViewById(R.id.front).getBackground()).getColor());
		assertEquals(asList("Maps"), appLabels(ShareItActivity.selectedApps));
		assertEquals(View.VISIBLE, ShareItActivity.bottomPanel.getVisibility());
		// Once the slide-in ends, the list's bottom padding equals the panel height.
		animate();
		assertEquals(ShareItActivity.panelHeight, ShareItActivity.appList.getPaddingBottom());

		click("com.example.notes", R.id.chkSelected);
		click("com.example.maps", R.id.chkSelected);
		// Unchecking Maps while notes stays checked keeps the panel. Only unchecking the last
		// checked app hides it.
		assertTrue(PanelController.isShown());
		click("com.example.notes", R.id.chkSelected);
		assertFalse(PanelController.isShown());
		assertEquals(View.GONE, ShareItActivity.bottomPanel.getVisibility());
		animate();
		// PanelHideAnimationListener restores PanelController.bottomPadding when the slide-down
		// ends, and that value must equal the padding read at the start.
		assertEquals(padding, ShareItActivity.appList.getPaddingBottom());
	}

	static void animate()
	{
		// Moves the main looper's clock on by one second and runs whatever falls due, which lets
		// the panel animations finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static java.util.List<String> appLabels(java.util.List<AppInfo> apps)
	{
		java.util.List<String> labels = new java.util.ArrayList<String>();
		for (AppInfo app : apps)
			labels.add(app.getLabel());
		return labels;
	}

	@Test
	public void clearEmptiesTheSelectionAndHidesThePanel() throws Exception
	{
		start();
		click("com.example.maps", R.id.chkSelected);
		activity.findViewById(R.id.btnPanelClear).performClick();
		// waitForLoad idles the looper at least once and returns when the progress background is
		// gone, so any work queued by clearing has run before the checks.
		ShareItLauncher.waitForLoad();
		assertTrue(ShareItActivity.selectedApps.isEmpty());
		assertFalse(checked("com.example.maps"));
		assertFalse(PanelController.isShown());
	}

	@Test
	public void refreshReloadsTheListWithNewApps() throws Exception
	{
		start();
		AppListAdapter before = ShareItActivity.adapter;
		// Color 0 and no installer. Books is installed after the first load, so only a refresh can
		// list it.
		ShareItLauncher.installApp("com.example.books", "Books", 0, null, 0);
		activity.onOptionsItemSelected(ShareItActivity.progressMenuItem);
		// While loading, the refresh item shows a ProgressBar as its action view. The action view
		// is cleared when loading ends.
		assertTrue(ShareItActivity.progressMenuItem.getActionView() instanceof ProgressBar);
		ShareItLauncher.waitForLoad();
		assertNull(ShareItActivity.progressMenuItem.getActionView());
		// The refresh builds a new adapter instead of refilling the old one.
		assertNotSame(before, ShareItActivity.adapter);
		assertEquals(asList("Books", "Calculator", "Maps", "notes", "ShareItApp"), labels());
	}
}
