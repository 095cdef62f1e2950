/*
 * Holds one installed app's display data (label, package name, icons, APK path, extra text, source
 * index, enabled flag) for the list and export code, and orders apps by label. compareTo delegates
 * to compareByLabel, so sorting a list of these with Collections.sort gives a case-insensitive
 * label order with the package name as tie-breaker.
 */
package it.fenvara.shareitapp;

import android.graphics.drawable.Drawable;

/**
 * Raw Comparable: compareTo casts its argument to AppInfo, so sorting a list that mixes in other
 * types throws ClassCastException.
 */
public class AppInfo implements Comparable
{
	private String label;

	private String packageName;

	private String apkPath;

	private Drawable appIcon;

	/**
	 * Null until setInstallerIcon; the list adapter shows it both as the source icon and on the
	 * store button.
	 */
	private Drawable installerIcon;

	private String extraInfo;

	private boolean pending;

	private boolean enabled;

	private int sourceIndex;

	public AppInfo(String label, String packageName, Drawable icon)
	{
		this.label = label;
		this.packageName = packageName;
		appIcon = icon;
		pending = false;
		enabled = true;
		// Empty until setApkPath.
		apkPath = "";
		// -1 until setSourceIndex is called.
		sourceIndex = -1;
		extraInfo = "";
	}

	/**
	 * The same package name, ignoring case, always compares equal whatever the labels. Otherwise
	 * labels decide, ignoring case, and packages break a tie: "Maps"/"a.b" against "maps"/"c.d"
	 * ties on label, then "a.b" < "c.d" gives a negative result.
	 */
	public int compareByLabel(AppInfo entry)
	{
		String label2 = entry.getLabel();
		String packageName2 = entry.getPackageName();
		int result = 0;
		if (packageName.equalsIgnoreCase(packageName2))
		{
			result = 0;
		}
		else
		{
			result = label.compareToIgnoreCase(label2);
			if (result == 0)
			{
				result = packageName.compareToIgnoreCase(packageName2);
			}
		}
		return result;
	}

	public Drawable getInstallerIcon()
	{
		return installerIcon;
	}

	public void setSourceIndex(int sourceIndex)
	{
		this.sourceIndex = sourceIndex;
	}

	public void setInstallerIcon(Drawable installerIcon)
	{
		this.installerIcon = installerIcon;
	}

	public void setApkPath(String path)
	{
		apkPath = path;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setExtraInfo(String extraInfo)
	{
		this.extraInfo = extraInfo;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public String getLabel()
	{
		return label;
	}
	
	@Override
	public int compareTo(Object another) {
		return this.compareByLabel((AppInfo)another);
	}

	public String getPackageName()
	{
		return packageName;
	}

	public Drawable getAppIcon()
	{
		return appIcon;
	}

	public String getApkPath()
	{
		return apkPath;
	}

	public int getSourceIndex()
	{
		return sourceIndex;
	}
	
	public String getExtraInfo()
	{
		return extraInfo;
	}
}
