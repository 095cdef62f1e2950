/*
 * Groups the views of one app list row, including its selection checkbox and its store, info and
 * share buttons.
 */
package it.fenvara.shareitapp;

import android.widget.ImageButton;
import android.widget.ImageView;

import org.holoeverywhere.widget.CheckBox;
import org.holoeverywhere.widget.TextView;

class AppRowHolder
{
	TextView  titleText;
	TextView  subtitleText;
	ImageView appIcon;
	ImageView sourceIcon;
	ImageButton storeButton;
	CheckBox selectCheckBox;
	ImageButton infoButton;
	ImageButton shareButton;
}
