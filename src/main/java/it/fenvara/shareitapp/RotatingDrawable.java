package it.fenvara.shareitapp;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class RotatingDrawable extends Drawable implements Drawable.Callback {

	private boolean mutated;
	private WrapperDrawableState state;

	public RotatingDrawable()
	{
		this(null, null);
	}

	/**
	 * Pivots at the centre of the wrapped drawable, starting at angle f and turning towards f1 as
	 * the level rises.
	 */
	public RotatingDrawable(Drawable drawable, float f, float f1)
	{
		this();
		state.drawable = drawable;
		state.mirrored = true;
		state.alpha = 0.5F;
		state.visible = true;
		state.offsetX = 0.5F;
		// offsetY holds the current angle, and startAngle keeps f as the angle at level 0.
		WrapperDrawableState wrapperdrawablestate1 = state;
		state.offsetY = f;
		wrapperdrawablestate1.startAngle = f;
		state.endAngle = f1;
		if(drawable != null)
			drawable.setCallback(this);
	}

	RotatingDrawable(WrapperDrawableState wrapperdrawablestate, Resources resources)
	{
		state = new WrapperDrawableState(wrapperdrawablestate, this, resources);
	}

	public void draw(Canvas canvas)
	{
		// Saving and restoring the canvas keeps the rotation from affecting later drawing.
		int i = canvas.save();
		Rect rect = state.drawable.getBounds();
		int j = rect.right - rect.left;
		int k = rect.bottom - rect.top;
		float f;
		float f1;
		// With mirrored set, alpha is a fraction of the width. For example, width 200 and alpha
		// 0.5 put the pivot 100 px right of the left edge. Otherwise alpha is in pixels.
		if(state.mirrored)
			f = (float)j * state.alpha;
		else
			f = state.alpha;
		// The same rule applies to offsetX against the height when visible is set.
		if(state.visible)
			f1 = (float)k * state.offsetX;
		else
			f1 = state.offsetX;
		canvas.rotate(state.offsetY, f + (float)rect.left, f1 + (float)rect.top);
		state.drawable.draw(canvas);
		canvas.restoreToCount(i);
	}

	public int getChangingConfigurations()
	{
		return super.getChangingConfigurations() | state.changingConfigs | state.drawable.getChangingConfigurations();
	}

	public android.graphics.drawable.Drawable.ConstantState getConstantState()
	{
		android.graphics.drawable.Drawable.ConstantState constantstate;
		if(state.isConstantStateAvailable())
		{
			// Configurations are refreshed before the state is shared. Without available state,
			// null is returned.
			state.changingConfigs = getChangingConfigurations();
			constantstate = state;
		} else
		{
			constantstate = null;
		}
		return constantstate;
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

	public boolean getPadding(Rect rect)
	{
		return state.drawable.getPadding(rect);
	}

	/**
	 * Forwards with this wrapper as the source, so the host invalidates the drawable it holds.
	 */
	public void invalidateDrawable(Drawable drawable)
	{
		android.graphics.drawable.Drawable.Callback callback = getCallback();
		if(callback != null)
			callback.invalidateDrawable(this);
	}

	public boolean isStateful()
	{
		return state.drawable.isStateful();
	}

	public Drawable mutate()
	{
		// The wrapped drawable is mutated only once, and only when the base class returned this
		// instance.
		if(!mutated && super.mutate() == this)
		{
			state.drawable.mutate();
			mutated = true;
		}
		return this;
	}

	protected void onBoundsChange(Rect rect)
	{
		state.drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
	}

	protected boolean onLevelChange(int i)
	{
		state.drawable.setLevel(i);
		onBoundsChange(getBounds());
		// Level 5000 with angles 0 and 180 gives 90 degrees.
		WrapperDrawableState wrapperdrawablestate = state;
		// interpolate the rotation between start and end angle by level (0..10000)
		wrapperdrawablestate.offsetY = wrapperdrawablestate.startAngle + (wrapperdrawablestate.endAngle - wrapperdrawablestate.startAngle) * ((float)i / 10000.0F);
		invalidateSelf();
		return true;
	}

	protected boolean onStateChange(int ai[])
	{
		boolean flag = state.drawable.setState(ai);
		onBoundsChange(getBounds());
		return flag;
	}

	public void scheduleDrawable(Drawable drawable, Runnable runnable, long l)
	{
		android.graphics.drawable.Drawable.Callback callback = getCallback();
		if(callback != null)
			callback.scheduleDrawable(this, runnable, l);
	}

	public void setAlpha(int i)
	{
		state.drawable.setAlpha(i);
	}

	public void setColorFilter(ColorFilter colorfilter)
	{
		state.drawable.setColorFilter(colorfilter);
	}

	public boolean setVisible(boolean flag, boolean flag1)
	{
		state.drawable.setVisible(flag, flag1);
		return super.setVisible(flag, flag1);
	}

	public void unscheduleDrawable(Drawable drawable, Runnable runnable)
	{
		android.graphics.drawable.Drawable.Callback callback = getCallback();
		if(callback != null)
			callback.unscheduleDrawable(this, runnable);
	}
}
