/*
 * Shows the tutorial in a swipeable pager. onCreate builds the three step fragments in order and
 * hands them, with the support fragment manager, to TutorialPagerAdapter, so a page's index
 * follows its place in the list.
 */
package it.fenvara.shareitapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the three tutorial steps.
 */
public class TutorialActivity extends FragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		List pages = new ArrayList();
		pages.add(new TutorialFirstFragment());
		pages.add(new TutorialSecondFragment());
		pages.add(new TutorialThirdFragment());
		ViewPager pager = (ViewPager) findViewById(R.id.tutorialPager);
		pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(), pages));
	}
}
