package it.fenvara.shareitapp;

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
			buildFileName("txt");
			break;
		case 1:
			buildFileName("csv");
			break;
		case 2:
			buildFileName("xml");
			break;
		case 3:
			buildFileName("html");
			break;
		}
	}

}
