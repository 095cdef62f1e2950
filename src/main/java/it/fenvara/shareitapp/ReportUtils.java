/*
 * Builds the list of report formats offered to the user and starts an export once storage is
 * usable. createReportOptions turns string and drawable resources into five AppReportItem entries,
 * in the order plain text, CSV, XML, HTML, PDF. startExport accepts five export type values, 0 to
 * 4, checks that external storage is mounted, and then runs an ExportRunnable for the data. The
 * two methods share no state; each call to either one starts from scratch.
 */
package it.fenvara.shareitapp;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class ReportUtils {

	/**
	 * Returns a raw, newly built list on every call, so each call loads the strings and icons
	 * again; the context must be able to resolve the app's resources.
	 */
	public static List createReportOptions(Context context)
	{
		ArrayList result = new ArrayList();

		final AppReportItem plainText = new AppReportItem();
		plainText.setTitle(context.getString(R.string.report_plain_text));
		plainText.setDescription(context.getString(R.string.report_plain_text_description));
		plainText.setIcon(context.getResources().getDrawable(R.drawable.report_plain_text));
		result.add(plainText);

		final AppReportItem csv = new AppReportItem();
		csv.setTitle(context.getString(R.string.report_csv));
		csv.setDescription(context.getString(R.string.report_csv_description));
		csv.setIcon(context.getResources().getDrawable(R.drawable.report_csv));
		result.add(csv);

		final AppReportItem xml = new AppReportItem();
		xml.setTitle(context.getString(R.string.report_xml));
		xml.setDescription(context.getString(R.string.report_xml_description));
		xml.setIcon(context.getResources().getDrawable(R.drawable.report_xml));
		result.add(xml);

		final AppReportItem html = new AppReportItem();
		html.setTitle(context.getString(R.string.report_html));
		html.setDescription(context.getString(R.string.report_html_description));
		html.setIcon(context.getResources().getDrawable(R.drawable.report_html));
		result.add(html);

		final AppReportItem pdf = new AppReportItem();
		pdf.setTitle(context.getString(R.string.report_pdf));
		pdf.setDescription(context.getString(R.string.report_pdf_description));
		pdf.setIcon(context.getResources().getDrawable(R.drawable.report_pdf));
		result.add(pdf);

		return result;

	}

	/**
	 * Only export types 0 to 4 are accepted; any other value returns without feedback. Export also
	 * needs mounted external storage.
	 */
	public static void startExport(ShareItActivity activity, Context context, List data, int exportType) {
		if(exportType < 0 || exportType > 4) return;
		boolean isExportAvailable = isStorageMounted();
		if(!isExportAvailable) {
			com.b.a.a_2.a(activity, R.string.memory_not_available, com.b.a.a_2.a).a();
			return;
		}

		// run() is called directly rather than handed to a thread, so the export finishes on the
		// calling thread before startExport returns.
		new ExportRunnable(data, exportType).run();
		return;

	}

	/**
	 * Only the exact MEDIA_MOUNTED state counts as available, so storage that is mounted read-only
	 * is treated as unavailable and export is refused.
	 */
	private static boolean isStorageMounted()
	{
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state))
			return true;
		else
			return false;
	}
}
