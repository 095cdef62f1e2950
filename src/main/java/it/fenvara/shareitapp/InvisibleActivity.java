package it.fenvara.shareitapp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows nothing: opened by the zip notification's share action, it cancels that notification,
 * starts the share chooser for the zip and finishes.
 */
public class InvisibleActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(intent.getIntExtra("requestPid", 0));
		Intent shareIntent = IntentHelper.createShareZipIntent(intent.getStringExtra("zipPath"));
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
		finish();
	}
}
