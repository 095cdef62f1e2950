package it.fenvara.shareitapp;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

import org.holoeverywhere.app.Dialog;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.Spinner;

/**
 * Builds and starts the intents for sharing, store pages, uninstalling, settings and the app's
 * dialogs.
 */
public class IntentHelper {	
	
	/**
	 * When shouldShareNow is false, the share goes through InvisibleActivity, which gets the zip
	 * path and the pid to end.
	 */
	static public PendingIntent createZipIntent(Context context, String zipFilename, int pid_to_kill, boolean shouldShareNow) {	
		//prepare the intent to perform after the zip creation
		PendingIntent openIntent;
		
		//verify if the share must be executed correctly
		if(shouldShareNow)
		{
			//share the zip file immediately after the creation
			openIntent = createZipSharePendingIntent(context, zipFilename);		
		}
		else
		{
			//jump to invisible activity for pid kill and share the new intent
			Intent doShareIntent = new Intent(context, InvisibleActivity.class);
			// These extra keys must match the ones InvisibleActivity reads.
			doShareIntent.putExtra("zipPath", zipFilename);
			doShareIntent.putExtra("requestPid", pid_to_kill);
			// Every PendingIntent here uses request code 0. Android matches PendingIntents by
			// intent and request code, ignoring extras, so FLAG_UPDATE_CURRENT gives a matching one
			// this zip's extras.
			openIntent = PendingIntent.getActivity(context, 0, doShareIntent, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_PACKAGE);
		}
		
		return openIntent;
	}	
	
	/**
	 * Opens ZipResult with the error text, whether to delete the file, and the file name.
	 */
	static public PendingIntent createZipErrorIntent(Context context, String errorMessage, boolean shouldDelete, String zipName) {
		Intent doShareIntent = new Intent(context, ZipResult.class);
		doShareIntent.putExtra("zipErrorMessage", errorMessage);
		doShareIntent.putExtra("zipErrorDelete", shouldDelete);
		doShareIntent.putExtra("zipErrorName", zipName);
		// The extra keys must match the ones ZipResult reads.
		return PendingIntent.getActivity(context, 0, doShareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}	
	
	static public Intent createShareZipIntent(String zipFilename) {
		//prepare the share intent
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("application/zip");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + zipFilename));
		
		return shareIntent;
	}

	/**
	 * About dialog. Both of its buttons dismiss it before they act.
	 */
	static public void showAboutDialog(final Context context) {
		//get the custom theme
		Context holoContext = new ContextThemeWrapper(context, R.style.AppBaseTheme);

		//create the dialog reference
		final Dialog dialog = new Dialog(holoContext, R.style.Holo_Theme_Dialog_Light);

		//initialize the dialog
		dialog.setTitle(R.string.btn_about);
		dialog.setCancelable(true);

		//set dialog layout
		dialog.setContentView(R.layout.about_dialog);

		//set the callbacks
		Button btnRunTutorial = (Button) dialog.findViewById(R.id.btnAboutRunTutorial);
		btnRunTutorial.setOnClickListener(new TutorialClickListener(dialog, context));

		Button btnRateApp = (Button) dialog.findViewById(R.id.btnAboutRate);
		btnRateApp.setOnClickListener(new RateClickListener(dialog, context));

		//show the dialog
		dialog.show();
	}
	
	/**
	 * Opens the page for the saved source index. -1 (nothing saved) falls back to the store page
	 * for the package.
	 */
	static public void openAppPage(Context context, AppInfo app) {
		//prepare the intent
		String uri;
		int source = app.getSourceIndex();
		if(source != -1)
		{
			switch(source)
			{
				case 0: //Google Play link
					uri = "market://details?id=" + app.getPackageName();
					break;

				case 1: //Amazon AppStore link
					// Index 1 links only to the store home page, with no package id.
					uri = "http://www.amazon.com";
					break;

				case 2: //XDA-Developers link
					// Index 2 appends getExtraInfo() as the thread id, e.g. "12345" gives
					// "...showthread.php?t=12345".
					uri = "http://forum.xda-developers.com/showthread.php?t=" + app.getExtraInfo();
					break;

				default: //other link
					uri = app.getExtraInfo();

					if(uri.startsWith("http://") || uri.startsWith("https://")) {
						//do nothing
					}
					else {
						//add a generic http:// protocol 
						uri = "http://"+uri;
					}
					break;
			}
		}
		else
		{
			//go to the Google Play page
			uri = "market://details?id=" + app.getPackageName();
		}
		
		Intent market = new Intent(Intent.ACTION_VIEW);
		market.setData(Uri.parse(uri));
		// When no app handles the URI, e.g. market: with no store installed, the user is told so.
		try {
			context.startActivity(market);
		}
		catch (ActivityNotFoundException e) {
			com.b.a.a_2.a(ShareItActivity.instance, R.string.no_app_for_link, com.b.a.a_2.a).a();
		}
	}
	
	/**
	 * API 14 and up use ACTION_UNINSTALL_PACKAGE. Older versions use ACTION_DELETE with the same
	 * package: URI.
	 */
	static public void uninstallPackage(Context context, String packagename) {
		//get the current SDK version
		int currSdkVersion = android.os.Build.VERSION.SDK_INT;

		//prepare the uninstall intent
		Uri packageUri = Uri.parse("package:"+packagename);
		Intent uninstallIntent;
		if(currSdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) //Android 4.0 and over
		{
			uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);				
		}
		else //older versions
		{
			uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);				
		}		

		//start the uninstall activity
		context.startActivity(uninstallIntent);
	}
	
	/**
	 * Shares the plain links of all given apps as one text. items must hold only AppInfo objects.
	 */
	public static void shareAppList(Context context, List items) {
		final String shareItPromo = context.getResources().getString(R.string.share_it_app_promo_text);
		final String titleString = context.getResources().getString(R.string.share_with);
		
		ShareAppListTask sharer = new ShareAppListTask(items, context, shareItPromo, titleString);
		// run() is called directly, so the chooser is built on the calling thread.
		sharer.run();		
	}
	
	public static void openTutorial(Context context) {
		//create the tutorial intent
		Intent tutorialIntent = new Intent(context, TutorialActivity.class);
		context.startActivity(tutorialIntent);
		// The transition goes through the static ShareItActivity.instance, which must be set when
		// this runs.
		ShareItActivity.instance.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Lets the user pick a source index and detail text. The spinner order must match indices 0 to
	 * 3 as used in the other switches.
	 */
	public static void showAppOptionsDialog(final Context context, final AppInfo app) {
		//get the custom theme
		Context holoContext = new ContextThemeWrapper(context, R.style.AppBaseTheme);

		//create the dialog reference
		final Dialog dialog = new Dialog(holoContext, R.style.Holo_Theme_Dialog_Light);

		//initialize the dialog
		dialog.setTitle(R.string.app_options_title);
		dialog.setCancelable(true);

		//set dialog layout
		dialog.setContentView(R.layout.app_options);

		//set the values for the spinner
		Spinner sourceSpinner = (Spinner)dialog.findViewById(R.id.app_source_spinner);
		ArrayAdapter<CharSequence> sourcesAdapter = ArrayAdapter.createFromResource(
				context, R.array.apps_sources, android.R.layout.simple_spinner_item);
		sourcesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sourceSpinner.setAdapter(sourcesAdapter);

		//get link to the EditText
		final EditText detailText = (EditText)dialog.findViewById(R.id.app_source_detail);
		// Clears any error left on the field.
		detailText.setError(null);

		//set the previously selected value (if any)
		int position = app.getSourceIndex();
		if(position != -1)
		{
			sourceSpinner.setSelection(position);

			// Only indices 2 and up use detail text, so the field is shown and filled only for
			// them.
			if(position >= 2) //show the text box for XDA or other links
			{
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(app.getExtraInfo());
			}
		}

		//set the callback for item selection
		sourceSpinner.setOnItemSelectedListener(new AppSourceSelectedListener(detailText));

		//get the reference for the buttons
		Button cancelButton = (Button)dialog.findViewById(R.id.btnAppOptionsCancel);
		cancelButton.setOnClickListener(new DismissClickListener(dialog));

		//set the selector listener
		Button saveButton = (Button)dialog.findViewById(R.id.btnAppOptionsSave);
		// SaveOptionsClickListener keeps the dialog open when the required detail text is empty.
		saveButton.setOnClickListener(new SaveOptionsClickListener(sourceSpinner, context, app, dialog, detailText));

		//show the dialog
		dialog.show();
	}
	
	/**
	 * Above API 8, opens the platform's app details screen. Older versions name the settings
	 * component directly.
	 */
	public static void openAppSettings(Context context, String packageName) {
		//verify if is possible to open the Application Details Activity
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
		{
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + packageName));
			context.startActivity(intent);
		}
		else //old Solution for Android 2.x
		{
			final Intent intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("pkg", packageName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If the old settings component cannot be started, the exception is dropped and
			// nothing opens.
			try {
				context.startActivity(intent);
			}
			catch (Exception e) {}
		}
	}

	/**
	 * run() is called directly, not through a Thread.
	 */
	public static void runZipBackupTask(Context context, List items) {
		ZipBackupTask backuper = new ZipBackupTask(context, items);
		backuper.run();		
	}

	/**
	 * Wraps createShareZipIntent in a PendingIntent with request code 0, updating the extras of a
	 * matching one.
	 */
	public static PendingIntent createZipSharePendingIntent(Context context, String zipFilename) {
		Intent shareIntent = IntentHelper.createShareZipIntent(zipFilename);
		return PendingIntent.getActivity(context, 
				0, 
				shareIntent, 
				PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_PACKAGE);
	}

	/**
	 * Shares one app as text: its plain link followed by the promo text.
	 */
	public static void shareAppText(Context context, AppInfo appToShare) {
		//create the string array string
		final String shareLabel = context.getResources().getString(R.string.share_it_app_promo_text);
		final String titleString = context.getResources().getString(R.string.share_with);

		//generate the app_url of the app
		final String app_url = buildPlainLink(context, appToShare);

		//prepare the intent chooser
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		//prepare the intent extra
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareLabel);
		// buildPlainLink ends with " - ", so the text reads "Label (url) - promo".
		shareIntent.putExtra(Intent.EXTRA_TEXT, app_url + shareLabel);

		//display the intent chooser to browse applications
		context.startActivity(Intent.createChooser(shareIntent, titleString));
	}
	
	/**
	 * Shares the app's installer file as an attachment, with an HTML body that links to the app.
	 */
	public static void shareApkFile(Context context, AppInfo appToShare) {
		//create the string array string
		final String shareLabel = context.getResources().getString(R.string.share_it_app_promo_text);
		final String titleString = context.getResources().getString(R.string.share_with);
		final String htmlTextHeader = context.getResources().getString(R.string.txt_share_apk_header);
		final String htmlTextFooter = context.getResources().getString(R.string.txt_share_apk_footer);
		final String getAppString = context.getResources().getString(R.string.txt_get_the_app);

		//generate the app_url of the app
		final String app_url = buildHtmlLink(context, appToShare);
		final String fill_app_url = "file://"+appToShare.getApkPath(); 

		//prepare the intent chooser
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("application/vnd.android.package-archive");

		//prepare the intent extra
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, appToShare.getLabel() + "-" + shareLabel);
		// Html.fromHtml returns a Spanned, so the text extra carries formatted text rather than
		// raw tags.
		shareIntent.putExtra(Intent.EXTRA_TEXT, 
				Html.fromHtml(htmlTextHeader + "<br>" + app_url + "<br>" + htmlTextFooter + "<br>" +
						"<a href=\"https://play.google.com/store/apps/details?id=com.example.shareitapp\">" + 
						getAppString + "</a>"));
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fill_app_url));

		//display the intent chooser to browse applications
		context.startActivity(Intent.createChooser(shareIntent, titleString));
	}
	
	/**
	 * Prefills an error report addressed to R.string.zip_mail and starts a chooser.
	 */
	public static void sendZipErrorReport(Context context, String errorReport) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.zip_error_report_subject));
		sendIntent.putExtra(Intent.EXTRA_TEXT, errorReport);
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.zip_mail)});
		context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.zip_send_mail)));		
	}
	
	static String buildPlainLink(Context context, AppInfo appToShare) {
		StringBuilder app_url = new StringBuilder();
		final int app_position = appToShare.getSourceIndex();

		final String possible_prefix = context.getResources().getString(R.string.txt_possible_link);
		
		if(app_position != -1)
		{
			switch(app_position)
			{
			case 0: //Google Play
				app_url.append(appToShare.getLabel()).append(" ").append("(https://play.google.com/store/apps/details?id=").append(appToShare.getPackageName()).append(")");
				break;

			case 1: //Amazon AppStore
				app_url.append(appToShare.getLabel()).append(" ").append("- ").append(context.getResources().getString(R.string.get_from_amazon));
				break;

			case 2: //XDA-Developers
				app_url.append(appToShare.getLabel()).append(" ").append("- ").append("http://forum.xda-developers.com/showthread.php?t=").append(appToShare.getExtraInfo());
				break;

			default: //other link
				app_url.append(appToShare.getLabel()).append(" ").append("- ").append(appToShare.getExtraInfo()); 
				break;
			}
		}
		else //link to Google Play
		{
			//plain Google Play link if the app is enabled for sharing
			if(appToShare.isEnabled()) {
				app_url.append(appToShare.getLabel()).append(" ").append("(https://play.google.com/store/apps/details?id=")
				.append(appToShare.getPackageName()).append(")");
			}
			else {
				app_url.append(appToShare.getLabel()).append(" ").append("(https://play.google.com/store/apps/details?id=")
				.append(appToShare.getPackageName()).append(" ").append(possible_prefix).append(")");
			}
		}

		//add dash separator because it is always used
		app_url.append(" - ");

		//return the generated string
		return app_url.toString();
	}
	
	/**
	 * Same source choices as buildPlainLink, returned as a single HTML anchor.
	 */
	private static String buildHtmlLink(final Context context, final AppInfo appToShare) {
		final int app_position = appToShare.getSourceIndex();
		final StringBuilder anchor = new StringBuilder();

		String link = "", label = appToShare.getLabel();
		final String possible_prefix = context.getResources().getString(R.string.txt_possible_link);
		
		if(app_position != -1)
		{
			switch(app_position)
			{
			case 0: //Google Play
				link = "https://play.google.com/store/apps/details?id=" + appToShare.getPackageName();
				break;

			case 1: //Amazon AppStore
				link = "http://www.amazon.com";
				// For index 1 the store text goes into the label, because the link carries no
				// package.
				label = appToShare.getLabel() + " - " + context.getResources().getString(R.string.get_from_amazon);
				break;

			case 2: //XDA-Developers
				link = "http://forum.xda-developers.com/showthread.php?t=" + appToShare.getExtraInfo();
				break;

			default: //other link
				link = appToShare.getExtraInfo();
				break;
			}
		}
		else //link to Google Play
		{
			link = "https://play.google.com/store/apps/details?id=" + appToShare.getPackageName();

			if(!appToShare.isEnabled()) { //mark the link as uncertain if the app is not enabled for sharing
				label = appToShare.getLabel() + " - " + possible_prefix;
			}
		}

		//create the html anchor with custom parameters
		anchor.append("<a href=\"").append(link).append("\">").append(label).append("</a>");

		return anchor.toString();
	}

}
