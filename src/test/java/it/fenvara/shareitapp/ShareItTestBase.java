/*
 * Installs the example apps before every test. start() builds ShareItActivity and waits for the
 * launcher's load. Static helpers then search ShareItActivity's static appList and adapter, so
 * they only work after start().
 */
package it.fenvara.shareitapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts ShareItActivity on the launcher's example device and finds the rows of its list.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShareItTestBase
{
	/**
	 * Set by start(); stays null in a test that never calls it.
	 */
	ShareItActivity activity;

	@Before
	public void installApps() throws Exception
	{
		ShareItLauncher.installExampleApps();
	}

	ShareItActivity start() throws Exception
	{
		activity = Robolectric.buildActivity(ShareItActivity.class).setup().get();
		ShareItLauncher.waitForLoad();
		return activity;
	}

	static void idle()
	{
		// Runs every task queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's row for the package, as the list shows it. */
	static View row(String packageName)
	{
		// Only laid-out child views are searched, so a row that isn't currently shown throws the
		// AssertionError below.
		for (int i = 0; i < ShareItActivity.appList.getChildCount(); i++)
		{
			View row = ShareItActivity.appList.getChildAt(i);
			// A row matches when its subtitle equals the package name exactly.
			if (((AppRowHolder) row.getTag()).subtitleText.getText().toString().equals(packageName))
				return row;
		}
		throw new AssertionError(packageName + " is not shown");
	}

	static void click(String packageName, int viewId)
	{
		row(packageName).findViewById(viewId).performClick();
	}

	static void longClick(String packageName, int viewId)
	{
		row(packageName).findViewById(viewId).performLongClick();
	}

	static int sourceIcon(String packageName)
	{
		return shadowOf(((ImageView) row(packageName).findViewById(R.id.imgAppInstallerIcon)).getDrawable()).getCreatedFromResId();
	}

	static List<String> labels()
	{
		List<String> labels = new ArrayList<String>();
		// Reads the adapter rather than the child views, so it lists every item in adapter order,
		// shown or not.
		for (int i = 0; i < ShareItActivity.adapter.getCount(); i++)
			labels.add(ShareItActivity.adapter.getAppInfo(i).getLabel());
		return labels;
	}

	/** The intent wrapped by the next chooser that the activity started. */
	Intent nextChosenIntent()
	{
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Fails with a NullPointerException if nothing was started since the last read.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
