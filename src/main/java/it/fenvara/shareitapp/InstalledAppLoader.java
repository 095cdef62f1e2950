package it.fenvara.shareitapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed non-system apps with their saved source. Where nothing is saved, it checks
 * whether the app's installer is known.
 */
public class InstalledAppLoader {
	
	/**
	 * Indices 0 to 3 pick a source icon. Any other value, including -1, gives the unsure icon.
	 */
	private static Drawable getSourceIcon(Context context, int applicationSource)
	{
		int resource_id = R.drawable.icon_not_sure; //default icon for unknown sources
		
		switch(applicationSource)
		{
		case 0: //Google Play Store
			resource_id = R.drawable.btn_play_store;
			break;
			
		case 1: //Amazon AppStore
			resource_id = R.drawable.btn_amazon;
			break;
			
		case 2: //XDA-Developers
			resource_id = R.drawable.btn_xda;
			break;
			
		case 3: //Other link
			resource_id = R.drawable.btn_link_other;
			break;
		}
		
		return context.getResources().getDrawable(resource_id);
	}

	public static List getInstalledApps(Context context) {
		List appList = new ArrayList();
		AppInfo currApp;
		AppSourceInfo entry;

		//initialize required classes
		PackageManager packageManager = context.getPackageManager();
		List<ApplicationInfo> origAppList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo curApp : origAppList)
		{
			// Apps with FLAG_SYSTEM set are skipped.
			if ((curApp.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
			{
				//prepare the application icon
				Drawable curAppIcon = packageManager.getApplicationIcon(curApp);
				
				//prepare the application label and get the package name
				String curAppLabel = (String)curApp.loadLabel(packageManager);
				String curAppPkg = curApp.packageName;

				//put all informations into the object representation of the app
				currApp = new AppInfo(curAppLabel, curAppPkg, curAppIcon);
				
				//set the apk installer path
				currApp.setApkPath(curApp.sourceDir);
				
				//get the previous set app installer value (if needed)
				entry = PreferencesStore.loadEntry(context, curAppPkg);
				int appSource = entry.getSource();
				// A saved source skips the installer check, so the app stays enabled.
				if(appSource != -1) //entry exists
				{
					//set the sort index and the extra info for the app
					currApp.setSourceIndex(appSource);
					currApp.setExtraInfo(entry.getDetail());
					
					//try to prepare the icon for the app source
					currApp.setInstallerIcon(getSourceIcon(context, appSource));
				}
				else
				{
					//check whether the installer package is known
					try {
						// Succeeds only if the installer package reported for this app is itself
						// installed. Then the app gets the source 0 icon; otherwise it is
						// disabled, and its shared links carry the possible-link text.
						packageManager.getApplicationInfo(packageManager.getInstallerPackageName(curAppPkg), 0);

						//if no exception has been raised, set this app as free for ShareIt!
						currApp.setInstallerIcon(getSourceIcon(context, 0));
					} catch (PackageManager.NameNotFoundException e) {
						//app is not enabled for sharing
						currApp.setEnabled(false);

						//set the icon for not-shared apps
						currApp.setInstallerIcon(getSourceIcon(context, -1));
					}
				}

				//add to the applications list
				appList.add(currApp);
			}
		}

		return appList;
	}

}
