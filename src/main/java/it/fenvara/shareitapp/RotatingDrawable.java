/*
 * Wraps another drawable and draws it rotated about a pivot, with the angle driven by the drawable
 * level. Size, opacity, padding, state, alpha, colour filter and visibility are all passed through
 * to the wrapped drawable, and its bounds follow the wrapper's bounds. Invalidate and schedule
 * requests coming from the child are re-sent with the wrapper as their source. Pivot, angles and
 * the child itself live in a WrapperDrawableState, which getConstantState hands out.
 */
package it.fenvara.shareitapp;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class RotatingDrawable extends Drawable implements Drawable.Callback {

	/**
	 * Set on the first successful mutate, so later calls do not mutate the child again.
	 */
	private boolean mutated;
	/**
	 * Holds the wrapped drawable, the pivot and the angles, kept apart from the wrapper so it can
	 * be returned as the constant state.
	 */
	private WrapperDrawableState state;

	public RotatingDrawable()
	{
		// Delegates with no source state and no resources.
		this(null, null);
	}

	/**
	 * Pivots at the centre of the wrapped drawable, starting at startAngle and turning towards
	 * endAngle as the level rises.
	 */
	public RotatingDrawable(Drawable drawable, float startAngle, float endAngle)
	{
		this();
		state.drawable = drawable;
		state.pivotXRelative = true;
		state.pivotX = 0.5F;
		state.pivotYRelative = true;
		state.pivotY = 0.5F;
		state.currentAngle = startAngle;
		state.startAngle = startAngle;
		state.endAngle = endAngle;
		// Registering as the child's callback routes its invalidate and schedule requests through
		// this wrapper.
		if(drawable != null)
			drawable.setCallback(this);
	}

	RotatingDrawable(WrapperDrawableState state, Resources resources)
	{
		// Builds a new state from the given one, passing this wrapper and the resources along.
		this.state = new WrapperDrawableState(state, this, resources);
	}

	public void draw(Canvas canvas)
	{
		// Saving first and restoring afterwards keeps the rotation from affecting later drawing on
		// the same canvas.
		int saveCount = canvas.save();
		Rect rect = state.drawable.getBounds();
		int width = rect.right - rect.left;
		int height = rect.bottom - rect.top;
		float pivotX;
		float pivotY;
		// With pivotXRelative set, pivotX is a fraction of the width. For example, width 200 and
		// pivotX 0.5 put the pivot 100 px right of the left edge. Otherwise pivotX is in pixels.
		if(state.pivotXRelative)
			pivotX = width * state.pivotX;
		else
			pivotX = state.pivotX;
		// The same rule applies to pivotY against the height when pivotYRelative is set.
		if(state.pivotYRelative)
			pivotY = height * state.pivotY;
		else
			pivotY = state.pivotY;
		// The pivot is computed relative to the bounds, so their origin is added; bounds with left
		// 50 and width 200 give a pivot x of 150.
		canvas.rotate(state.currentAngle, pivotX + rect.left, pivotY + rect.top);
		state.drawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	public int getChangingConfigurations()
	{
		// Merges the wrapper's own configuration mask, the mask stored in the state and the
		// child's mask.
		return super.getChangingConfigurations() | state.changingConfigs | state.drawable.getChangingConfigurations();
	}

	public ConstantState getConstantState()
	{
		if(state.isConstantStateAvailable())
		{
			// Stores the current mask in the state before handing it out, so drawables made from
			// it carry the same mask.
			state.changingConfigs = getChangingConfigurations();
			return state;
		}
		return null;
	}

	public int getIntrinsicHeight()
	{
		return state.drawable.getIntrinsicHeight();
	}

	public int getIntrinsicWidth()
	{
		return state.drawable.getIntrinsicWidth();
	}

	public int getOpacity()
	{
		return state.drawable.getOpacity();
	}

	public boolean getPadding(Rect padding)
	{
		return state.drawable.getPadding(padding);
	}

	public void invalidateDrawable(Drawable drawable)
	{
		// Passes this wrapper rather than the child, because the host only knows about the wrapper
		// and redraws it.
		Callback callback = getCallback();
		if(callback != null)
			callback.invalidateDrawable(this);
	}

	public boolean isStateful()
	{
		return state.drawable.isStateful();
	}

	public Drawable mutate()
	{
		// The child is mutated only when the base class returns this same object, which keeps the
		// wrapper and the child in step.
		if(!mutated && super.mutate() == this)
		{
			state.drawable.mutate();
			mutated = true;
		}
		return this;
	}

	protected void onBoundsChange(Rect bounds)
	{
		state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	protected boolean onLevelChange(int level)
	{
		state.drawable.setLevel(level);
		onBoundsChange(getBounds());
		// Level 5000 with angles 0 and 180 gives 90 degrees.
		// interpolate the rotation between start and end angle by level (0..10000)
		state.currentAngle = state.startAngle + (state.endAngle - state.startAngle) * (level / 10000.0F);
		// The redraw picks up the new angle, and returning true reports a visible change for every
		// level.
		invalidateSelf();
		return true;
	}

	protected boolean onStateChange(int stateSet[])
	{
		// Passes on the child's result, so a redraw is reported only when the child's look
		// changed.
		boolean changed = state.drawable.setState(stateSet);
		onBoundsChange(getBounds());
		return changed;
	}

	public void scheduleDrawable(Drawable drawable, Runnable runnable, long when)
	{
		Callback callback = getCallback();
		if(callback != null)
			callback.scheduleDrawable(this, runnable, when);
	}

	public void setAlpha(int alpha)
	{
		state.drawable.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter colorFilter)
	{
		state.drawable.setColorFilter(colorFilter);
	}

	public boolean setVisible(boolean visible, boolean restart)
	{
		state.drawable.setVisible(visible, restart);
		// The child is updated first; the returned value reports whether the wrapper's own
		// visibility changed.
		return super.setVisible(visible, restart);
	}

	public void unscheduleDrawable(Drawable drawable, Runnable runnable)
	{
		Callback callback = getCallback();
		if(callback != null)
			callback.unscheduleDrawable(this, runnable);
	}
}
