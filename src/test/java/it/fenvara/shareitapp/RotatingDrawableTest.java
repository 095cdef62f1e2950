/*
 * Checks RotatingDrawable's canvas calls by drawing onto a Canvas that records only translate and
 * rotate. The bounds are 100 by 50, so the centre is (50,25).
 */
package it.fenvara.shareitapp;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RotatingDrawable, called directly (job 18).
 */
@RunWith(RobolectricTestRunner.class)
public class RotatingDrawableTest
{
	/** Records the turns and shifts made on it. */
	static class RecordingCanvas extends Canvas
	{
		final StringBuilder calls = new StringBuilder();

		@Override
		public void translate(float dx, float dy)
		{
			calls.append("translate(" + dx + "," + dy + ") ");
		}

		@Override
		public void rotate(float degrees)
		{
			calls.append("rotate(" + degrees + ") ");
		}
	}

	private static String draw(Drawable drawable, int level)
	{
		drawable.setBounds(0, 0, 100, 50);
		drawable.setLevel(level);
		RecordingCanvas canvas = new RecordingCanvas();
		drawable.draw(canvas);
		return canvas.calls.toString();
	}

	@Test
	public void turnsTheWrappedDrawableAroundItsCentreByLevel()
	{
		ColorDrawable inner = new ColorDrawable(Color.RED);
		RotatingDrawable rotating = new RotatingDrawable(inner, 0, 180);
		// Level 5000 of 10000 over a 0 to 180 degree range gives 90 degrees. The turn is made
		// about the centre by translating there, rotating, and translating back.
		assertEquals("translate(50.0,25.0) rotate(90.0) translate(-50.0,-25.0) ", draw(rotating, 5000));
		assertEquals(rotating.getBounds(), inner.getBounds());

		// The constant state's copy keeps the same range, so full level 10000 reaches 180 degrees.
		Drawable copy = rotating.getConstantState().newDrawable();
		assertTrue(copy instanceof RotatingDrawable);
		assertEquals("translate(50.0,25.0) rotate(180.0) translate(-50.0,-25.0) ", draw(copy, 10000));
		// Level 0 records no calls at all, so nothing is turned or shifted at zero.
		assertEquals("", draw(copy, 0));
	}
}
