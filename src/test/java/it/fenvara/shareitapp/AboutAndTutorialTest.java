/*
 * Checks the about dialog's buttons and the tutorial pager through Robolectric shadows. openAbout
 * reaches the dialog through the options menu. The about test follows each button to the intent it
 * starts, or to the toast it shows when nothing can handle that intent. The tutorial test builds
 * TutorialActivity on its own and reads each page's text from the first leaf view of the page's
 * fragment.
 */
package it.fenvara.shareitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The about dialog (job 16) and the tutorial (job 17).
 */
public class AboutAndTutorialTest extends ShareItTestBase
{
	/**
	 * Takes the latest dialog after the about item is clicked and fails early if its title is not
	 * the about title, so later clicks act on the right dialog.
	 */
	private Dialog openAbout()
	{
		shadowOf(activity).clickMenuItem(R.id.menu_about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.btn_about), shadowOf(about).getTitle());
		return about;
	}

	@Test
	public void aboutRunsTheTutorialOrRatesTheApp() throws Exception
	{
		start();
		Dialog about = openAbout();
		about.findViewById(R.id.btnAboutRunTutorial).performClick();
		assertFalse(about.isShowing());
		assertEquals(TutorialActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

		about = openAbout();
		about.findViewById(R.id.btnAboutRate).performClick();
		assertFalse(about.isShowing());
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.example.shareitapp", rate.getDataString());

		// without a store app the user is told so
		shadowOf(activity.getApplication()).checkActivities(true);
		openAbout().findViewById(R.id.btnAboutRate).performClick();
		assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
	}

	private static String text(ViewPager pager, int page)
	{
		Fragment fragment = ((TutorialPagerAdapter) pager.getAdapter()).getItem(page);
		View view = fragment.getView();
		// Goes down through each first child until it reaches a view that is not a group. This
		// assumes the page's text is its first leaf.
		while (view instanceof ViewGroup)
			view = ((ViewGroup) view).getChildAt(0);
		return ((TextView) view).getText().toString();
	}

	@Test
	public void theTutorialPagesThroughItsThreeSteps() throws Exception
	{
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorialPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(tutorial.getString(R.string.tutorial_first_text), text(pager, 0));
		// Page 2 lies beyond the pager's default off-screen range from page 0. Moving there and
		// idling attaches that page's fragment, so getView is not null when text reads it.
		pager.setCurrentItem(2);
		idle();
		assertTrue(((TutorialPagerAdapter) pager.getAdapter()).getItem(2) instanceof TutorialThirdFragment);
		assertEquals(tutorial.getString(R.string.tutorial_third_text), text(pager, 2));
	}
}
