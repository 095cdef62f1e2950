package it.fenvara.shareitapp;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExportRunnable implements Runnable {
	private List apps;
	private int exportType;
	
	public ExportRunnable(List apps, int exportType) {
		this.apps = apps;
		this.exportType = exportType;
	}
	
	/**
	 * Builds ShareItApp_export_yyyyMMdd_HHmmss.<extension> from the current local time; two
	 * exports in the same second get the same name.
	 */
	private String buildFileName(String extension) {
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String fileName = dateFormatter.format(new Date()) + ".";
		fileName = "ShareItApp_export_"  +fileName + extension;
		return fileName;
	}
	
	@Override
	public void run() {
		// Types 0 to 3 pick txt, csv, xml and html; any other value does nothing.
		switch(exportType) {
		case 0:
			writeReport(buildFileName("txt"), "", "%s - %s\n", "");
			break;
		case 1:
			writeReport(buildFileName("csv"), "label,package\n", "\"%s\",\"%s\"\n", "");
			break;
		case 2:
			writeReport(buildFileName("xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apps>\n",
					"  <app label=\"%s\" package=\"%s\"/>\n", "</apps>\n");
			break;
		case 3:
			writeReport(buildFileName("html"), "<html><body><table>\n<tr><th>Label</th><th>Package</th></tr>\n",
					"<tr><td>%s</td><td>%s</td></tr>\n", "</table></body></html>\n");
			break;
		}
	}

	/**
	 * Writes the header, a row of label and package name per app, and the footer to fileName in
	 * <external storage>/ShareItApp, the folder ZipBackupTask uses; the folder is made when
	 * missing.
	 */
	private void writeReport(String fileName, String header, String rowFormat, String footer) {
		File folder = new File(Environment.getExternalStorageDirectory(), "ShareItApp");
		folder.mkdir();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName)), "UTF-8")) {
			writer.write(header);
			for (AppInfo app : (List<AppInfo>) apps)
				writer.write(String.format(rowFormat, escape(app.getLabel()), escape(app.getPackageName())));
			writer.write(footer);
		} catch (IOException e) {
			Log.e("ExportRunnable", "export failed", e);
		}
	}

	/**
	 * Escapes a value for the format of exportType: quotes doubled in CSV, markup characters
	 * encoded in XML and HTML, plain text as it is.
	 */
	private String escape(String value) {
		switch(exportType) {
		case 1:
			return value.replace("\"", "\"\"");
		case 2:
		case 3:
			return TextUtils.htmlEncode(value);
		default:
			return value;
		}
	}

}
