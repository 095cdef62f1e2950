/*
 * Drives ShareItActivity's selection panel under Robolectric. Each test ticks row checkboxes,
 * clicks a panel button, then checks what followed: the chooser intent that was started, the zip
 * files written under the external storage folder, and the notification posted under the process
 * id. The zip tests follow that notification's action or content intent into InvisibleActivity or
 * ZipResult, which checks the share path and the error-report path.
 */
package it.fenvara.shareitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The panel's share (job 13) and zip (job 14) of the checked apps, and the zip's error paths.
 */
public class SelectionActionsTest extends ShareItTestBase
{
	/**
	 * Zips are expected here, and the tests count its files, so an asserted length of one or zero
	 * means exactly that many zips were left.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "ShareItApp");

	/**
	 * Calls start() first, so it has to open a test. It then ticks each named row's checkbox in
	 * the order given and clicks the panel control once.
	 */
	private void checkAndClick(int panelControl, String... packageNames) throws Exception
	{
		start();
		for (String packageName : packageNames)
			click(packageName, R.id.chkSelected);
		activity.findViewById(panelControl).performClick();
	}

	private ShadowNotificationManager notifications()
	{
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Notification notification()
	{
		// The notification is looked up with the process id as its id, and later zips are read
		// back under that same id.
		return notifications().getNotification(android.os.Process.myPid());
	}

	@Test
	public void shareSendsTheLinksOfTheCheckedApps() throws Exception
	{
		checkAndClick(R.id.btnPanelShare, "com.example.maps", "com.example.notes");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getString(R.string.share_with), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		// Each checked app becomes a label followed by its link in brackets, entries are joined by
		// " - ", and the promo text comes last.
		assertEquals("Maps (https://play.google.com/store/apps/details?id=com.example.maps) - "
				+ "notes (https://play.google.com/store/apps/details?id=com.example.notes possible link) - "
				+ activity.getString(R.string.share_it_app_promo_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void zipHoldsTheApksAndItsNotificationSharesIt() throws Exception
	{
		checkAndClick(R.id.btnPanelZip, "com.example.maps", "com.example.calculator");
		File[] zips = folder.listFiles();
		assertEquals(1, zips.length);
		// The name has a prefix, then the apk count ("_2apks_"), then date fields of 4, 2 and 2
		// digits and time fields of 2, 2 and 2 digits, ending in ".zip".
		assertTrue(zips[0].getName().matches(".+_2apks_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.zip"));
		try (ZipFile zip = new ZipFile(zips[0]))
		{
			assertEquals(2, zip.size());
			for (String packageName : new String[] {"com.example.maps", "com.example.calculator"})
			{
				ZipEntry entry = zip.getEntry(packageName + ".apk");
				File apk = new File(activity.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
				// Each entry is named after its package plus ".apk" and must match the installed
				// source file byte for byte.
				assertArrayEquals(Files.readAllBytes(apk.toPath()), zip.getInputStream(entry).readAllBytes());
			}
		}

		Notification done = notification();
		assertEquals(activity.getString(R.string.notification_finished), done.extras.getString(Notification.EXTRA_TEXT));
		// Sending the first action starts an activity from the application, not from
		// ShareItActivity, so the next line reads the application's shadow.
		done.actions[0].actionIntent.send();
		Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
		Activity invisible = Robolectric.buildActivity(InvisibleActivity.class, share).setup().get();
		// By now building InvisibleActivity has cleared the finished notification.
		assertEquals(0, notifications().size());
		Intent send = shadowOf(invisible).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/zip", send.getType());
		assertEquals(Uri.parse("file://" + zips[0].getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// After starting the chooser, InvisibleActivity is finishing.
		assertTrue(invisible.isFinishing());

		// a second zip, and one made at once on old versions, share their own file
		click("com.example.calculator", R.id.chkSelected);
		// Unticking calculator leaves only maps checked, so the new name carries the singular
		// "_1apk_".
		activity.findViewById(R.id.btnPanelZip).performClick();
		notification().actions[0].actionIntent.send();
		invisible = Robolectric.buildActivity(InvisibleActivity.class,
				shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
		send = shadowOf(invisible).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().contains("_1apk_"));
		// Two calls in a row; the second intent must hold its own path "/b.zip" and not the first
		// call's "/a.zip".
		IntentHelper.createZipIntent(activity, "/a.zip", 1, true);
		send = shadowOf(IntentHelper.createZipIntent(activity, "/b.zip", 1, true)).getSavedIntent();
		assertEquals(Uri.parse("file:///b.zip"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void anUnreadableApkDeletesTheZipAndReportsTheError() throws Exception
	{
		// The source file of this extra app is deleted right after install, so reading its apk
		// fails part-way through the zip.
		ShareItLauncher.installApp("com.example.gone", "Gone", 0, null, 0);
		new File(RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.gone", 0).sourceDir).delete();
		checkAndClick(R.id.btnPanelZip, "com.example.maps", "com.example.gone");
		// The partly written zip is removed, leaving the folder empty.
		assertEquals(0, folder.listFiles().length);
		Notification error = notification();
		assertEquals(activity.getString(R.string.notification_error), error.extras.getString(Notification.EXTRA_TEXT));

		// The error's content intent carries the zip name under "zipErrorName", which ZipResult
		// shows.
		Intent details = shadowOf(error.contentIntent).getSavedIntent();
		Activity result = Robolectric.buildActivity(ZipResult.class, details).setup().get();
		String name = ((TextView) result.findViewById(R.id.txtZipResultName)).getText().toString();
		assertTrue(name.endsWith(details.getStringExtra("zipErrorName")));
		assertTrue(((TextView) result.findViewById(R.id.txtZipResultMessage)).getText().toString().contains("com.example.gone.apk"));
		assertEquals(result.getString(R.string.zip_result_deleted), ((TextView) result.findViewById(R.id.txtZipResultDeleted)).getText());

		result.findViewById(R.id.btnZipResultSend).performClick();
		Intent mail = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The report goes to the single address in zip_mail, and its body includes the shown file
		// name.
		assertArrayEquals(new String[] {result.getString(R.string.zip_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(result.getString(R.string.zip_error_report_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(name));

		// a second error names its own file
		click("com.example.maps", R.id.chkSelected);
		activity.findViewById(R.id.btnPanelZip).performClick();
		// Unticking maps leaves only the gone app checked, so this error names a one-apk zip.
		assertTrue(shadowOf(notification().contentIntent).getSavedIntent().getStringExtra("zipErrorName").contains("_1apk_"));
	}

	@Test
	public void withoutStorageNothingIsZipped() throws Exception
	{
		// With storage reported as removed, no folder is created and no notification is posted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		checkAndClick(R.id.btnPanelZip, "com.example.maps");
		assertFalse(folder.exists());
		assertEquals(0, notifications().size());
	}
}
