/*
 * Tutorial page fragment that shows only the tutorial_first_page layout.
 */
package it.fenvara.shareitapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialFirstFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With a null root, the layout_ attributes on the XML root are not applied.
		return inflater.inflate(R.layout.tutorial_first_page, null);
	}
}
