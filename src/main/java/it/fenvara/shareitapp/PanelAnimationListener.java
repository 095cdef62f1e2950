/*
 * Runs when the bottom panel's slide-up animation ends. It saves the list's current bottom padding
 * into PanelController.bottomPadding, then replaces it with the panel height so the panel does not
 * cover the last rows.
 */
package it.fenvara.shareitapp;

import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener
{
	@Override
	public void onAnimationRepeat(Animation animation) 
	{
	
	}
	
	@Override
	public void onAnimationEnd(Animation animation) 
	{
		// Remember the old bottom padding and make room for the panel
		int left = ShareItActivity.appList.getPaddingLeft();
		int right = ShareItActivity.appList.getPaddingRight();
		int top = ShareItActivity.appList.getPaddingTop();
		// Stored before being overwritten, so the original value is kept for later use.
		PanelController.bottomPadding = ShareItActivity.appList.getPaddingBottom();
		ShareItActivity.appList.setPadding(left, top, right, ShareItActivity.panelHeight);
	}
	
	@Override
	public void onAnimationStart(Animation animation) 
	{
	}
}
