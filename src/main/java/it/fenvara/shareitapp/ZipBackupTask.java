/*
 * Zips the APKs of the given apps into a new file under external storage's ShareItApp folder on a
 * background thread. It reports progress, success with a share intent, or failure in one
 * notification. run prepares the folder, names the file by device, app count and time, copies each
 * APK into its own entry, and on any exception deletes the partial ZIP and posts an error
 * notification instead.
 */
package it.fenvara.shareitapp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This class handles (in another thread) the creation of a ZIP file with
 * the selected applications, reporting back the result to the user using a
 * notification.
 * 
 */
public class ZipBackupTask implements Runnable {
	/**
	 * Static, so every task shares it; each run recomputes it before use.
	 */
	private static String backupDir;

	private static boolean dirReady;

	static {
		dirReady = false;
	}

	private Context context;

	private ArrayList items;

	/**
	 * Constructor of this thread
	 * @param context the application context used for looking up resources
	 * @param list a list of the selected app entries
	 */
	public ZipBackupTask(Context context, List list) {
		this.context = context;
		// Copies the list so later changes to the caller's selection do not change this backup.
		this.items = new ArrayList(list);
	}

	/**
	 * Returns the path to a new ZIP file with a unique name.
	 * @return a string containing the name of the individual backup ZIP
	 * to be written.
	 */
	private String buildBackupPath() {
		StringBuilder pathBuilder = new StringBuilder();
		SimpleDateFormat dateFormatter = new SimpleDateFormat(
		    "yyyy-MM-dd_HH-mm-ss");
		String deviceName =
		    Build.DEVICE.length() > 0 ? Build.DEVICE : Build.MODEL;
		int apkCount = items.size();
		String apkLabel =
		    context.getResources().getQuantityString(R.plurals.plural_apk,
			apkCount);
		pathBuilder.append(backupDir + "/");
		pathBuilder.append(deviceName + "_");
		pathBuilder.append(apkCount + apkLabel + "_");
		pathBuilder.append(dateFormatter.format(new Date()));
		pathBuilder.append(".zip");
		return pathBuilder.toString();
	}

	/**
	 * Creates the directory where the ZIP files will be stored.
	 */
	private void prepareBackupDir() {
		String extStorageState = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			String sdPath =
			    Environment.getExternalStorageDirectory().getPath();
			File backupFolder = new File(sdPath + "/ShareItApp");
			if (backupFolder.exists() && backupFolder.isDirectory()) {
				dirReady = true;
				backupDir = backupFolder.getPath();
			} else {
				dirReady = backupFolder.mkdir();
				backupDir = dirReady ? backupFolder.getPath() : "";
			}
		} else {
			backupDir = "";
			dirReady = false;
		}
	}

	@Override
	public void run() {
		prepareBackupDir();
		// With no usable folder the task returns silently, posting no notification.
		if (!dirReady) {
			return;
		}
		// Uses the process id, so successive backups in one process share a notification id and
		// each replaces the last.
		int notificationID = android.os.Process.myPid();
		String targetFile = buildBackupPath();
		final NotificationManager notificationManager =
		    (NotificationManager) context.getSystemService(
		        Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder =
		    new NotificationCompat.Builder(context);
		mBuilder.setContentTitle(
		    context.getResources().getString(R.string.app_name));
		mBuilder.setSmallIcon(R.drawable.ic_stat_notification_icon);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
		    R.drawable.ic_stat_notification_icon);
		mBuilder.setLargeIcon(bm);
		// The finished notification clears itself when tapped.
		mBuilder.setAutoCancel(true);
		ZipOutputStream out = null;
		BufferedInputStream inputBuffer = null;
		try {
			// Output zip file and required streams
			FileOutputStream dest = new FileOutputStream(targetFile);
			out =
			    new ZipOutputStream(new BufferedOutputStream(dest));
			byte buf[] = new byte[2048];
			// For every selected item, add an entry to the zip file.
			int count = items.size();
			for (int i = 0; i < count; i++) {
				// The entry is named after the text after the APK path's last slash.
				String fileToZip = ((AppInfo) items.get(i)).getApkPath();
				FileInputStream fi = new FileInputStream(fileToZip);
				inputBuffer =
				    new BufferedInputStream(fi, 2048);
				ZipEntry zipEntry =
				    new ZipEntry(fileToZip.substring(fileToZip
				        .lastIndexOf("/") + 1));
				// The entry is opened before its bytes are written, and each APK gets one entry.
				out.putNextEntry(zipEntry);
				int bytesRead = -1;
				while ((bytesRead =
				    inputBuffer.read(buf, 0, buf.length)) != -1) {
					out.write(buf, 0, bytesRead);
				}
				// The input is closed before the next APK is opened. If reading throws first, the
				// catch block closes it.
				inputBuffer.close();
				// Progress counts from 1. Example: after the second of five APKs the text gets 2
				// and 5, and the bar is set to 2 of 5.
				String contentText =
				    context.getString(R.string.notification_working,
				        i + 1, count);
				String subText =
				    context.getString(
				        R.string.notification_in_progress, ((AppInfo) items.get(i))
				            .getLabel());
				mBuilder.setContentText(contentText);
				mBuilder.setProgress(count, i + 1, false);
				mBuilder.setSubText(subText);
				notificationManager.notify(notificationID, mBuilder.build());
			}
			// Closing the ZIP stream finishes the archive and closes the file beneath it.
			out.close();
			String contentFinished =
			    context.getString(R.string.notification_finished);
			String resultFile =
			    targetFile.substring(targetFile.lastIndexOf("/") + 1);
			mBuilder.setContentText(contentFinished);
			mBuilder.setTicker(context.getString(
			    R.string.notification_finished_ticker, resultFile));
			// From Jelly Bean on, the share intent is offered as an action button; older versions
			// attach it as the tap action instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				PendingIntent shareIntent =
				    IntentHelper.createZipIntent(context, targetFile,
				        notificationID, false);
				mBuilder.addAction(R.drawable.btn_notification_share,
				    context.getString(R.string.share_text), shareIntent);
				mBuilder.setSubText(context
				    .getString(R.string.notification_finished_subtext_empty));
			} else {
				PendingIntent intent =
				    IntentHelper.createZipIntent(context, targetFile,
				        notificationID, true);
				mBuilder.setContentIntent(intent);
				mBuilder.setSubText(context
				    .getString(R.string.notification_finished_subtext));
			}
			notificationManager.notify(notificationID, mBuilder.build());
		} catch (Exception e) {
			// Closes the streams that the failed step left open.
			try { if (inputBuffer != null) inputBuffer.close(); } catch (Exception closeError) {}
			try { if (out != null) out.close(); } catch (Exception closeError) {}
			// Stays true when no partial file exists, so the error intent reports deletion as
			// succeeded.
			boolean deleteOk = true;
			File errorFile = new File(targetFile);
			if (errorFile.exists()) {
				deleteOk = errorFile.delete();
			}
			mBuilder.setContentText(context
			    .getString(R.string.notification_error));
			mBuilder.setSmallIcon(R.drawable.ic_stat_notification_icon_error);
			mBuilder.setSubText(context
			    .getString(R.string.notification_error_subtext));
			Bitmap errorBitmap =
			    BitmapFactory.decodeResource(context.getResources(),
			        R.drawable.ic_stat_notification_icon_error);
			mBuilder.setLargeIcon(errorBitmap);
			String resultFile =
			    targetFile.substring(targetFile.lastIndexOf("/") + 1);
			// The error notification carries the exception message, whether the partial file was
			// removed, and its file name.
			PendingIntent intent =
			    IntentHelper.createZipErrorIntent(context, e.getMessage(),
			        deleteOk, resultFile);
			mBuilder.setContentIntent(intent);
			notificationManager.notify(notificationID, mBuilder.build());
		}
	}
}
