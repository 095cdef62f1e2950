package it.fenvara.shareitapp;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
		// Types 0 to 4 pick txt, csv, xml, html and pdf; any other value does nothing.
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
		case 4:
			writePdf(buildFileName("pdf"));
			break;
		}
	}

	/**
	 * Opens fileName in <external storage>/ShareItApp, the folder ZipBackupTask uses; the folder
	 * is made when missing.
	 */
	private OutputStream openReport(String fileName) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), "ShareItApp");
		folder.mkdir();
		return new FileOutputStream(new File(folder, fileName));
	}

	/**
	 * Writes the header, a row of label and package name per app, and the footer to the report
	 * fileName.
	 */
	private void writeReport(String fileName, String header, String rowFormat, String footer) {
		try (Writer writer = new OutputStreamWriter(openReport(fileName), "UTF-8")) {
			writer.write(header);
			for (AppInfo app : (List<AppInfo>) apps)
				writer.write(String.format(rowFormat, escape(app.getLabel()), escape(app.getPackageName())));
			writer.write(footer);
		} catch (IOException e) {
			Log.e("ExportRunnable", "export failed", e);
		}
	}

	/**
	 * Writes a line of label and package name per app to the report fileName as a PDF in
	 * Helvetica, 50 lines to an A4 page. Characters outside Latin-1 show as '?'.
	 */
	private void writePdf(String fileName) {
		List<String> pages = new ArrayList<String>();
		StringBuilder page = new StringBuilder();
		List<AppInfo> list = (List<AppInfo>) apps;
		for (int i = 0; i < list.size(); i++) {
			String line = list.get(i).getLabel() + " - " + list.get(i).getPackageName();
			page.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
			if (i % 50 == 49 || i == list.size() - 1) {
				pages.add(page.toString());
				page.setLength(0);
			}
		}
		if (pages.isEmpty())
			pages.add("");
		// Objects 1 to 3 are the catalog, the page tree and the font; then a page and its text
		// follow for each page.
		List<String> objects = new ArrayList<String>();
		StringBuilder kids = new StringBuilder();
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("");
		objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
		for (String text : pages) {
			int number = objects.size() + 1;
			kids.append(number).append(" 0 R ");
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
					+ (number + 1) + " 0 R >>");
			String stream = "BT /F1 11 Tf 14 TL 40 800 Td\n" + text + "ET";
			objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
		}
		objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
		// Each character becomes one Latin-1 byte, so string lengths are the byte offsets.
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int xrefOffset = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(xrefOffset).append("\n%%EOF\n");
		try (OutputStream out = openReport(fileName)) {
			out.write(pdf.toString().getBytes("ISO-8859-1"));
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
