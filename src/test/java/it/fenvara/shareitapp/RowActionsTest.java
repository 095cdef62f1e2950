/*
 * Checks the row buttons and the per-source links for the Maps example app. A source is an index
 * from -1 to 3, kept in the shared preferences file it.fenvara.shareitapp: the int under the
 * package name and the detail under the package name plus _details. Each action's result is read
 * as the next started intent, or as the intent inside a chooser. linksFollowTheSavedSource runs a
 * table of sources and details through openAppPage, buildPlainLink and shareApkFile.
 */
package it.fenvara.shareitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.Spinner;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The row's buttons: store page (job 7), source options (8), settings (9), uninstall (10), share
 * link (11) and share APK (12), and the per-source links they rest on.
 */
public class RowActionsTest extends ShareItTestBase
{
	private static final String MAPS = "com.example.maps";

	/**
	 * Pops the next intent recorded by the shadow activity, or null if none is left. Each call
	 * consumes one intent.
	 */
	private Intent next()
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	private void saveSource(int source, String detail) throws Exception
	{
		PreferencesStore.saveEntryWithDetails(activity, MAPS, source, detail);
		// Waits until the progress background is gone before any row is clicked, so the rows
		// reflect the saved source.
		ShareItLauncher.waitForLoad();
	}

	@Test
	public void storeButtonOpensThePageOfTheSavedSource() throws Exception
	{
		start();
		click(MAPS, R.id.btnAppElementPlayStore);
		Intent market = next();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=" + MAPS), market.getData());
		// Source 2 treats the detail as a forum thread id: 12345 becomes showthread.php?t=12345.
		saveSource(2, "12345");
		click(MAPS, R.id.btnAppElementPlayStore);
		assertEquals("http://forum.xda-developers.com/showthread.php?t=12345", next().getDataString());
		saveSource(3, "example.org/app");
		click(MAPS, R.id.btnAppElementPlayStore);
		assertEquals("http://example.org/app", next().getDataString());
		// without an app for the link the user is told so
		shadowOf(activity.getApplication()).checkActivities(true);
		click(MAPS, R.id.btnAppElementPlayStore);
		assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sourceOptionsSaveTheSourceAndItsDetail() throws Exception
	{
		start();
		longClick(MAPS, R.id.btnAppElementPlayStore);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Spinner spinner = (Spinner) dialog.findViewById(R.id.app_source_spinner);
		EditText detail = (EditText) dialog.findViewById(R.id.app_source_detail);
		// The spinner offers four sources. Position 2 is saved as source 2, and reopening the
		// dialog selects position 2 again.
		assertEquals(4, spinner.getCount());
		spinner.setSelection(3);
		idle();
		// Each position gives the detail field its own hint: position 3 the other-address hint,
		// position 2 the forum hint.
		assertEquals(activity.getString(R.string.app_options_detail_other), detail.getHint());
		spinner.setSelection(2);
		idle();
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertEquals(activity.getString(R.string.app_options_detail_xda), detail.getHint());

		dialog.findViewById(R.id.btnAppOptionsSave).performClick();
		// Saving source 2 with an empty detail is refused: the field shows an error, the dialog
		// stays open, and nothing is written, so the source still reads -1.
		assertEquals(activity.getString(R.string.app_options_error), detail.getError());
		assertTrue(dialog.isShowing());
		assertEquals(-1, PreferencesStore.loadEntry(activity, MAPS).getSource());

		detail.setText("12345");
		dialog.findViewById(R.id.btnAppOptionsSave).performClick();
		assertFalse(dialog.isShowing());
		SharedPreferences prefs = activity.getSharedPreferences("it.fenvara.shareitapp", 0);
		assertEquals(2, prefs.getInt(MAPS, -1));
		assertEquals("12345", prefs.getString(MAPS + "_details", null));
		// The save also tells BackupManager that data changed, and the manifest names SIABackup as
		// the backup agent.
		assertTrue(shadowOf(new BackupManager(activity)).isDataChanged());
		assertEquals(SIABackup.class.getName(), activity.getApplicationInfo().backupAgentName);
		ShareItLauncher.waitForLoad();
		// After the reload, the row's source icon follows the saved source.
		assertEquals(R.drawable.btn_xda, sourceIcon(MAPS));

		longClick(MAPS, R.id.btnAppElementPlayStore);
		dialog = ShadowDialog.getLatestDialog();
		spinner = (Spinner) dialog.findViewById(R.id.app_source_spinner);
		assertEquals(2, spinner.getSelectedItemPosition());
		assertEquals("12345", ((EditText) dialog.findViewById(R.id.app_source_detail)).getText().toString());
		// Cancel drops the changed selection, so the saved source stays 2.
		spinner.setSelection(1);
		dialog.findViewById(R.id.btnAppOptionsCancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, PreferencesStore.loadEntry(activity, MAPS).getSource());
	}

	@Test
	public void infoButtonOpensSettingsAndLongClickUninstalls() throws Exception
	{
		start();
		click(MAPS, R.id.btnAppElementAppInfo);
		Intent settings = next();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + MAPS, settings.getDataString());
		longClick(MAPS, R.id.btnAppElementAppInfo);
		Intent uninstall = next();
		assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
		assertEquals("package:" + MAPS, uninstall.getDataString());
	}

	@Test
	public void shareButtonSharesTheLink() throws Exception
	{
		start();
		click(MAPS, R.id.btnAppElementShare);
		Intent chooser = next();
		assertEquals(activity.getString(R.string.share_with), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// The plain link is the label, the store's web address in parentheses, a dash, and the
		// promo text.
		assertEquals("Maps (https://play.google.com/store/apps/details?id=" + MAPS + ") - "
				+ activity.getString(R.string.share_it_app_promo_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareLongClickSharesTheApkFile() throws Exception
	{
		start();
		longClick(MAPS, R.id.btnAppElementShare);
		Intent send = nextChosenIntent();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/vnd.android.package-archive", send.getType());
		String apk = activity.getPackageManager().getApplicationInfo(MAPS, 0).sourceDir;
		// The stream is a file URI to the package's sourceDir, which is the file
		// ShareItLauncher.installApp wrote in the cache directory.
		assertEquals(Uri.parse("file://" + apk), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("https://play.google.com/store/apps/details?id=" + MAPS, links(send)[0].getURL());
	}

	private static URLSpan[] links(Intent send)
	{
		// The text extra must be Spanned; a plain String here would throw ClassCastException.
		Spanned text = (Spanned) send.getCharSequenceExtra(Intent.EXTRA_TEXT);
		return text.getSpans(0, text.length(), URLSpan.class);
	}

	private static AppInfo app(int source, String detail, boolean enabled)
	{
		AppInfo app = new AppInfo("Maps", MAPS, null);
		app.setSourceIndex(source);
		app.setExtraInfo(detail);
		app.setEnabled(enabled);
		return app;
	}

	@Test
	public void linksFollowTheSavedSource() throws Exception
	{
		start();
		// Sources -1 and 0 give the same store links. Source 1 ignores the detail, source 2 builds
		// a thread link from it, and source 3 uses it as the address.
		String[][] cases = {
			// source, detail, page, plain link, html link, html label
			{"-1", "", "market://details?id=" + MAPS, "Maps (https://play.google.com/store/apps/details?id=" + MAPS + ") - ",
				"https://play.google.com/store/apps/details?id=" + MAPS, "Maps"},
			{"0", "", "market://details?id=" + MAPS, "Maps (https://play.google.com/store/apps/details?id=" + MAPS + ") - ",
				"https://play.google.com/store/apps/details?id=" + MAPS, "Maps"},
			{"1", "", "http://www.amazon.com", "Maps - get it from Amazon Apps - ",
				"http://www.amazon.com", "Maps - get it from Amazon Apps"},
			{"2", "42", "http://forum.xda-developers.com/showthread.php?t=42", "Maps - http://forum.xda-developers.com/showthread.php?t=42 - ",
				"http://forum.xda-developers.com/showthread.php?t=42", "Maps"},
			{"3", "https://example.org/a", "https://example.org/a", "Maps - https://example.org/a - ",
				"https://example.org/a", "Maps"},
		};
		for (String[] c : cases)
		{
			AppInfo app = app(Integer.parseInt(c[0]), c[1], true);
			IntentHelper.openAppPage(activity, app);
			// The source index is the assertion message, so a failure names the table row it came
			// from.
			assertEquals(c[0], c[2], next().getDataString());
			assertEquals(c[0], c[3], IntentHelper.buildPlainLink(activity, app));
			IntentHelper.shareApkFile(activity, app);
			Intent send = nextChosenIntent();
			assertEquals(c[0], c[4], links(send)[0].getURL());
			assertTrue(c[0], send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(c[5]));
		}

		// A disabled app with no source gets its link marked as possible, in both the plain text
		// and the shared text.
		AppInfo unsure = app(-1, "", false);
		assertEquals("Maps (https://play.google.com/store/apps/details?id=" + MAPS + " possible link) - ",
				IntentHelper.buildPlainLink(activity, unsure));
		IntentHelper.shareApkFile(activity, unsure);
		assertTrue(nextChosenIntent().getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Maps - possible link"));
	}

	@Test
	public void aMissingEntryReadsAsNoSource() throws Exception
	{
		// A package that was never saved loads as source -1 with an empty detail, not null. No
		// activity is started first.
		AppSourceInfo entry = PreferencesStore.loadEntry(org.robolectric.RuntimeEnvironment.getApplication(), "com.example.none");
		assertEquals(-1, entry.getSource());
		assertEquals("", entry.getDetail());
	}
}
