/*
 * Holds the title, description and icon that ReportAdapter shows in one report row.
 */
package it.fenvara.shareitapp;

import android.graphics.drawable.Drawable;

public class AppReportItem {
	/**
	 * Both start empty, so an unset item shows blank text.
	 */
	private String title = "", description = "";
	private Drawable icon;
	
	public String getTitle() {
		return title;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	
	}
	
	public void setTitle(String title) {
		this.title = title;		
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;		
	}
	
	public Drawable getIcon() {
		return icon;
	}

}
