/*
 * Supplies the tutorial pager with its pages from a list of prebuilt fragments. The page count is
 * the list size, and each position returns the fragment at that index.
 */
package it.fenvara.shareitapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends FragmentPagerAdapter
{
	private List pages;

	public TutorialPagerAdapter(FragmentManager fragmentManager, List pages)
	{
		super(fragmentManager);
		this.pages = pages;
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		// Elements must be Fragment instances, or the cast throws ClassCastException.
		return (Fragment) pages.get(position);
	}
}
