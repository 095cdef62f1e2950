package it.fenvara.shareitapp;

import android.view.animation.Animation;

/**
 * Runs once the slide-down ends and gives the list back the bottom padding it had before the panel
 * appeared.
 */
final class PanelHideAnimationListener implements Animation.AnimationListener
{
	@Override
	public void onAnimationRepeat(Animation animation) 
	{
	
	}
	
	@Override
	public void onAnimationEnd(Animation animation) 
	{
		int left = ShareItActivity.appList.getPaddingLeft();
		int right = ShareItActivity.appList.getPaddingRight();
		int top = ShareItActivity.appList.getPaddingTop();
		ShareItActivity.appList.setPadding(left, top, right, PanelController.bottomPadding);
	}
	
	@Override
	public void onAnimationStart(Animation animation) 
	{
	}
}
