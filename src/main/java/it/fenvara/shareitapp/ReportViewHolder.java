/*
 * Holds a report row's views; ReportAdapter keeps it as the row's tag.
 */
package it.fenvara.shareitapp;

import android.widget.ImageView;

import org.holoeverywhere.widget.TextView;

class ReportViewHolder {
	ImageView icon;
	TextView typeText, descriptionText;	
}
