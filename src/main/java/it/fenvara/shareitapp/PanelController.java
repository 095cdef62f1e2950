/*
 * Shows and hides the bottom action panel with slide animations, and tracks its requested
 * visibility in a static flag. show attaches PanelAnimationListener, which pads the list once the
 * slide-up ends. hide attaches PanelHideAnimationListener and sets the panel GONE straight away.
 */
package it.fenvara.shareitapp;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class PanelController
{
	private static boolean visible = false;

	/**
	 * Stays -1 until the first slide-up animation has ended and PanelAnimationListener records the
	 * real padding.
	 */
	static int bottomPadding = -1;

	public static void show()
	{
		// Set before the animation runs, so isShown reports the requested state even
		// mid-animation.
		visible = true;
		ShareItActivity.bottomPanel.setVisibility(View.VISIBLE);
		Animation panelAnimation = AnimationUtils.loadAnimation(ShareItActivity.context, R.anim.slide_up);
		panelAnimation.setAnimationListener(new PanelAnimationListener());
		ShareItActivity.bottomPanel.startAnimation(panelAnimation);
	}

	public static void hide()
	{
		visible = false;
		Animation panelAnimation = AnimationUtils.loadAnimation(ShareItActivity.context, R.anim.slide_down);
		panelAnimation.setAnimationListener(new PanelHideAnimationListener());
		ShareItActivity.bottomPanel.startAnimation(panelAnimation);
		ShareItActivity.bottomPanel.setVisibility(View.GONE);
	}

	public static boolean isShown()
	{
		return visible;
	}
}
