package it.fenvara.shareitapp;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

/**
 * The manifest's backup agent: backs up the preferences file where PreferencesStore keeps the
 * app sources.
 */
public class SIABackup extends BackupAgentHelper
{
	@Override
	public void onCreate()
	{
		addHelper("prefs", new SharedPreferencesBackupHelper(this, "it.fenvara.shareitapp"));
	}

	/**
	 * Tells the backup service that the preferences changed.
	 */
	public static void requestBackup(Context context)
	{
		new BackupManager(context).dataChanged();
	}
}
