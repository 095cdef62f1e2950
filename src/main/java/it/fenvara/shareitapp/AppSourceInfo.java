/*
 * Pairs a source index with a detail string for one package.
 */
package it.fenvara.shareitapp;

public class AppSourceInfo {
	private int source;
	private String detail;	
	
	/**
	 * A source of -1 means no saved entry; InstalledAppLoader checks for this value.
	 */
	public AppSourceInfo() {
		this(-1, "");
	}
	
	public AppSourceInfo(int source, String detail) {
		this.source = source;
		this.detail = detail;
	}
	
	public int getSource() {
		return source;
	}
	
	public void setSource(int source) {
		this.source = source;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public String getDetail() {
		return detail;
	}

}
