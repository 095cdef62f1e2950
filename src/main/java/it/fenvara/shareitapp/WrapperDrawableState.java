/*
 * Shared constant state for RotatingDrawable: the wrapped drawable, pivot settings and angle
 * range. newDrawable builds a RotatingDrawable from this state, and the copy constructor clones
 * the wrapped drawable through its own constant state.
 */
package it.fenvara.shareitapp;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class WrapperDrawableState extends Drawable.ConstantState
{
	int changingConfigs;
	Drawable drawable;
	boolean pivotXRelative;
	float pivotX;
	boolean pivotYRelative;
	float pivotY;
	float currentAngle;
	float startAngle;
	float endAngle;
	private boolean stateChecked;
	private boolean hasConstantState;

	/**
	 * A null state leaves every field at its default and stateChecked false. A non-null state must
	 * have a drawable with non-null constant state, and each copy's current angle starts at the
	 * source's start angle.
	 */
	public WrapperDrawableState(WrapperDrawableState state, RotatingDrawable owner, Resources resources)
	{
		if (state != null)
		{
			if (resources != null)
			{
				drawable = state.drawable.getConstantState().newDrawable(resources);
			}
			else
			{
				drawable = state.drawable.getConstantState().newDrawable();
			}
			drawable.setCallback(owner);

			pivotXRelative = state.pivotXRelative;
			pivotX = state.pivotX;
			pivotYRelative = state.pivotYRelative;
			pivotY = state.pivotY;
			startAngle = currentAngle = state.startAngle;
			endAngle = state.endAngle;

			stateChecked = true;
			hasConstantState = true;
		}
	}

	/**
	 * Checked once, lazily, then cached; a copied state is marked available without checking.
	 */
	public boolean isConstantStateAvailable()
	{
		if (!stateChecked)
		{
			hasConstantState = (drawable.getConstantState() != null);
			stateChecked = true;
		}

		return hasConstantState;
	}

	@Override
	public int getChangingConfigurations()
	{
		return changingConfigs;
	}

	@Override
	public Drawable newDrawable()
	{
		return new RotatingDrawable(this, null);
	}

	@Override
	public Drawable newDrawable(Resources resources)
	{
		return new RotatingDrawable(this, resources);
	}
}
