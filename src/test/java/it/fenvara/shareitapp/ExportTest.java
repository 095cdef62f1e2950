/*
 * Checks exports of apps into five formats, written to a ShareItApp folder on external storage.
 * file finds an export by its timestamped name, read decodes it as UTF-8, and readPdf loads it
 * with PDFBox. One test drives the panel's export dialog. The others call ReportUtils.startExport
 * with format indexes directly and compare the exact output: escaping, PDF paging, and nothing
 * written when storage is not mounted.
 */
package it.fenvara.shareitapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Exporting the checked apps (job 15).
 */
public class ExportTest extends ShareItTestBase
{
	/**
	 * Resolved when the test instance is created; this is the folder where the exports are looked
	 * for.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "ShareItApp");

	private File file(String extension)
	{
		// Returns the first name of the form ShareItApp_export_, then 8 digits, an underscore, 6
		// digits and the extension; otherwise null. listFiles itself gives null if the folder does
		// not exist.
		for (File file : folder.listFiles())
			if (file.getName().matches("ShareItApp_export_\\d{8}_\\d{6}\\." + extension))
				return file;
		return null;
	}

	private String read(String extension) throws Exception
	{
		return new String(Files.readAllBytes(file(extension).toPath()), StandardCharsets.UTF_8);
	}

	/** The PDF's page count, then its text. */
	private String readPdf() throws Exception
	{
		try (PDDocument pdf = Loader.loadPDF(file("pdf")))
		{
			PDFTextStripper stripper = new PDFTextStripper();
			// A fixed newline separator keeps the expected strings free of platform line endings.
			stripper.setLineSeparator("\n");
			// The page count comes first, so a single string comparison checks both the paging and
			// the content.
			return pdf.getNumberOfPages() + "\n" + stripper.getText(pdf);
		}
	}

	@Test
	public void thePanelExportsTheCheckedAppsInThePickedFormat() throws Exception
	{
		start();
		click("com.example.maps", R.id.chkSelected);
		click("com.example.notes", R.id.chkSelected);
		activity.findViewById(R.id.btnPanelExport).performClick();
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Five choices, one per format index; the one at index 4 is the PDF row.
		assertEquals(5, choices.getAdapter().getCount());
		View pdf = choices.getAdapter().getView(4, null, choices);
		assertEquals(activity.getString(R.string.report_pdf), ((TextView) pdf.findViewById(R.id.txtReportType)).getText());
		assertEquals(activity.getString(R.string.report_pdf_description),
				((TextView) pdf.findViewById(R.id.txtReportDescription)).getText());
		assertEquals(R.drawable.report_pdf,
				shadowOf(((ImageView) pdf.findViewById(R.id.imgReportIcon)).getDrawable()).getCreatedFromResId());

		// Index 1 writes CSV: a header, then one quoted row per checked app in list order.
		shadowOf(choices).performItemClick(1);
		assertEquals("label,package\n\"Maps\",\"com.example.maps\"\n\"notes\",\"com.example.notes\"\n", read("csv"));
	}

	@Test
	public void eachFormatHoldsLabelAndPackageOfEveryApp() throws Exception
	{
		start();
		List<AppInfo> apps = asList(new AppInfo("Tom & \"Jerry\"", "com.example.tom", null),
				new AppInfo("Maps", "com.example.maps", null));
		// Each of the five format indexes writes its own file; the file-count check below relies
		// on that.
		for (int type = 0; type <= 4; type++)
			ReportUtils.startExport(activity, activity, apps, type);
		assertEquals("Tom & \"Jerry\" - com.example.tom\nMaps - com.example.maps\n", read("txt"));
		// CSV quotes every field and doubles inner quotes, so Tom & "Jerry" becomes "Tom &
		// ""Jerry""". XML and HTML instead turn & and the quote into entities.
		assertEquals("label,package\n\"Tom & \"\"Jerry\"\"\",\"com.example.tom\"\n\"Maps\",\"com.example.maps\"\n", read("csv"));
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apps>\n"
				+ "  <app label=\"Tom &amp; &quot;Jerry&quot;\" package=\"com.example.tom\"/>\n"
				+ "  <app label=\"Maps\" package=\"com.example.maps\"/>\n</apps>\n", read("xml"));
		assertEquals("<html><body><table>\n<tr><th>Label</th><th>Package</th></tr>\n"
				+ "<tr><td>Tom &amp; &quot;Jerry&quot;</td><td>com.example.tom</td></tr>\n"
				+ "<tr><td>Maps</td><td>com.example.maps</td></tr>\n</table></body></html>\n", read("html"));
		assertEquals("1\nTom & \"Jerry\" - com.example.tom\nMaps - com.example.maps\n", readPdf());
		// Exactly five files means each write produced a distinct file and none overwrote another.
		assertEquals(5, folder.listFiles().length);
	}

	@Test
	public void aPdfPageHoldsFiftyApps() throws Exception
	{
		start();
		List<AppInfo> apps = new java.util.ArrayList<AppInfo>();
		// 51 apps: the first 50 fill page one and app 51 spills onto page two, so the page count
		// read back is 2.
		for (int i = 1; i <= 51; i++)
			apps.add(new AppInfo("App (" + i + ")", "com.example.app" + i, null));
		ReportUtils.startExport(activity, activity, apps, 4);
		String text = readPdf();
		assertTrue(text.startsWith("2\nApp (1) - com.example.app1\n"));
		assertTrue(text.endsWith("App (50) - com.example.app50\nApp (51) - com.example.app51\n"));
	}

	@Test
	public void withoutStorageTheUserIsToldAndNothingIsWritten() throws Exception
	{
		start();
		// Unmounting after start makes the export find no storage. The toast is expected, and the
		// folder must not have been created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ReportUtils.startExport(activity, activity, ShareItActivity.installedApps, 0);
		assertEquals(activity.getString(R.string.memory_not_available), ShadowToast.getTextOfLatestToast());
		assertFalse(folder.exists());
	}
}
