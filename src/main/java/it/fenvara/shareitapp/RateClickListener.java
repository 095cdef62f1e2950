package it.fenvara.shareitapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.holoeverywhere.app.Dialog;

/**
 * Dismisses the dialog, then opens this app's store page for rating.
 */
final class RateClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;
	
	RateClickListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;		
	}

	@Override
	public void onClick(View v) {
		//dismiss the dialog
		dialog.dismiss();

		//try to visit Google Play to rate the app
		Intent market_rate = new Intent(Intent.ACTION_VIEW);
		market_rate.setData(Uri.parse("market://details?id=com.example.shareitapp"));			
		// Tells the user when nothing handles market: URIs. Both need ShareItActivity.instance to
		// be set.
		try {
			context.startActivity(market_rate);
			ShareItActivity.instance.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
		catch (ActivityNotFoundException e) {
			com.b.a.a_2.a(ShareItActivity.instance, R.string.no_app_for_link, com.b.a.a_2.a).a();
		}
	}

}
