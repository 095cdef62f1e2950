package it.fenvara.shareitapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * README's start: Robolectric is the device. This launcher does the device's part only (it
 * installs example apps and mounts external storage), starts ShareItActivity the way a device
 * would and prints the rows of its list. It is not a test, so README's test command does not run
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareItLauncher
{
	@Test
	public void start() throws Exception
	{
		installExampleApps();
		Robolectric.buildActivity(ShareItActivity.class).setup();
		waitForLoad();
		Context context = RuntimeEnvironment.getApplication();
		for (int i = 0; i < ShareItActivity.adapter.getCount(); i++)
		{
			View row = ShareItActivity.adapter.getView(i, null, ShareItActivity.appList);
			int icon = shadowOf(((ImageView) row.findViewById(R.id.imgAppInstallerIcon)).getDrawable()).getCreatedFromResId();
			System.out.println(((TextView) row.findViewById(R.id.txtAppElementName)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.txtAppElementPackage)).getText() + " | "
					+ context.getResources().getResourceEntryName(icon));
		}
	}

	/**
	 * A store app (a system app, so the list leaves it out), and user apps installed by it, by a
	 * store that is not installed, and by no store at all.
	 */
	static void installExampleApps() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		installApp("com.android.vending", "Play Store", Color.GREEN, null, ApplicationInfo.FLAG_SYSTEM);
		installApp("com.example.maps", "Maps", Color.BLUE, "com.android.vending", 0);
		installApp("com.example.notes", "notes", Color.YELLOW, "com.other.store", 0);
		installApp("com.example.calculator", "Calculator", Color.RED, null, 0);
	}

	static void installApp(String packageName, String label, int color, String installer, int flags) throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		File apk = new File(context.getCacheDir(), packageName + ".apk");
		try (FileOutputStream out = new FileOutputStream(apk))
		{
			out.write(("APK of " + packageName).getBytes("UTF-8"));
		}
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(context.getPackageManager()).installPackage(info);
		shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(color));
		if (installer != null)
			context.getPackageManager().setInstallerPackageName(packageName, installer);
	}

	/**
	 * Runs the main looper until LoadAppsTask has finished, that is until the progress background
	 * is gone; gives up after 30 seconds.
	 */
	static void waitForLoad() throws InterruptedException
	{
		for (int waited = 0; waited < 3000; waited++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			if (ShareItActivity.progressBackground.getVisibility() == View.GONE)
				return;
		}
		throw new IllegalStateException("the list did not load in 30 s");
	}
}
