/*
 * Reads and writes per-key integer entries, each with a companion "_details" string, plus a
 * one-shot first-run flag, in one private SharedPreferences file. Every save commits, requests a
 * backup through SIABackup and refreshes the app list.
 */
package it.fenvara.shareitapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class provides an interface with the Preferences system and the backup
 * system.
 * 
 * 
 */
public class PreferencesStore {
	/**
	 * -1 marks a missing key. In that case the returned AppSourceInfo is left as its constructor
	 * made it, and the details key is not read.
	 */
	public static AppSourceInfo loadEntry(Context context, String key) {
		AppSourceInfo result = new AppSourceInfo();
		SharedPreferences prefs = getPreferences(context);
		int value = prefs.getInt(key, -1);
		if (value != -1) {
			String details = prefs.getString(key + "_details", "");
			result.setSource(value);
			result.setDetail(details);
		}
		return result;
	}

	public static void saveEntry(Context context, String key, int value) {
		saveEntryWithDetails(context, key, value, "");
	}

	/**
	 * Writes the value and details (empty when called from saveEntry) with a synchronous commit,
	 * then requests a backup and refreshes the list.
	 */
	public static void saveEntryWithDetails(Context context, String key,
			int value, String details) {
		SharedPreferences prefs = getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.putString(key + "_details", details);
		editor.commit();
		SIABackup.requestBackup(context);
		ShareItActivity.refreshList();
	}

	/**
	 * Defaults to true, so the first call returns true and stores false, and every later call
	 * returns false.
	 */
	public static boolean checkAndClearFirstTime(Context context) {
		SharedPreferences prefs = getPreferences(context);
		boolean firstTime = prefs.getBoolean("first.time", true);
		if (firstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first.time", false);
			editor.commit();
		}
		return firstTime;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(
				"it.fenvara.shareitapp", Context.MODE_PRIVATE);
	}
}
