package it.fenvara.shareitapp;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Builds one text from the plain link of each app plus the promo, then starts a share chooser. It
 * runs on the calling thread.
 */
final class ShareAppListTask implements Runnable {
	final List appsToShare;
	final Context context;
	final String shareItPromo, title;
	
	ShareAppListTask(List appsToShare, Context context, String shareItPromo, String title) {
		this.appsToShare = appsToShare;
		this.context = context;
		this.shareItPromo = shareItPromo;
		this.title = title;
	}

	@Override
	public void run() {
		// Each link ends in " - ", so the text reads "A (url) - B (url) - promo". An empty list
		// gives only the promo.
		final StringBuilder appsUrls = new StringBuilder();
		
		//generate the app_url for every selected app
		for(AppInfo curApp : (List<AppInfo>)appsToShare)
			appsUrls.append(IntentHelper.buildPlainLink(context, curApp));
		
		//finish the string with the share promotion
		appsUrls.append(shareItPromo);
		
		//prepare the intent chooser
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		//prepare the intent extra
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareItPromo);
		shareIntent.putExtra(Intent.EXTRA_TEXT, appsUrls.toString());

		//display the intent chooser to browse applications
		context.startActivity(Intent.createChooser(shareIntent, title));		
	}

}
