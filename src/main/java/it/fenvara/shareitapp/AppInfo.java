package it.fenvara.shareitapp;

import android.graphics.drawable.Drawable;

/**
 * Raw Comparable: compareTo casts, so comparing with a non-AppInfo throws ClassCastException.
 */
public class AppInfo implements Comparable
{
	private String label;

	private String packageName;

	private String installerName;

	private Drawable appIcon;

	private Drawable installerIcon;

	private String extraInfo;

	private boolean pending;

	private boolean enabled;

	private int sortIndex;

	public AppInfo(String label, String packageName, Drawable icon)
	{
		this.label = label;
		this.packageName = packageName;
		appIcon = icon;
		pending = false;
		enabled = true;
		// Empty until setInstallerName; ZipBackupTask reads it as a file path.
		installerName = "";
		// -1 until setSortIndex is called.
		sortIndex = -1;
		extraInfo = "";
	}

	/**
	 * Equal package names, ignoring case, compare as 0 whatever the labels. Otherwise labels
	 * decide, ignoring case, then package names: "Maps"/a.b sorts before "maps"/c.d.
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

	public void setSortIndex(int sortIndex)
	{
		this.sortIndex = sortIndex;
	}

	public void setInstallerIcon(Drawable installerIcon)
	{
		this.installerIcon = installerIcon;
	}

	public void setInstallerName(String name)
	{
		installerName = name;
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

	public String getInstallerName()
	{
		return installerName;
	}

	public int getSortIndex()
	{
		return sortIndex;
	}
	
	public String getExtraInfo()
	{
		return extraInfo;
	}
}
