/*
 * Shows why a zip backup failed, using three extras of the launching intent: the zip's name, the
 * error message, and whether the zip was deleted. The same three lines are kept as one report that
 * the send button passes on.
 */
package it.fenvara.shareitapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Opened from the zip error notification: shows what went wrong and lets the user send a report.
 */
public class ZipResult extends Activity implements View.OnClickListener
{
	private String errorReport;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zip_result);
		Intent intent = getIntent();
		String name = getString(R.string.zip_result_name, intent.getStringExtra("zipErrorName"));
		String message = getString(R.string.zip_result_message, intent.getStringExtra("zipErrorMessage"));
		// A missing zipErrorDelete extra reads as false, so the not-deleted text is shown.
		String deleted = getString(intent.getBooleanExtra("zipErrorDelete", false)
				? R.string.zip_result_deleted : R.string.zip_result_not_deleted);
		((TextView) findViewById(R.id.txtZipResultName)).setText(name);
		((TextView) findViewById(R.id.txtZipResultMessage)).setText(message);
		((TextView) findViewById(R.id.txtZipResultDeleted)).setText(deleted);
		// The report is built once, in onCreate. onClick sends this exact text, so the report
		// always matches what the screen shows.
		errorReport = name + "\n" + message + "\n" + deleted;
		findViewById(R.id.btnZipResultSend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		IntentHelper.sendZipErrorReport(this, errorReport);
	}
}
