/*
 * Stand-in for an outside message class known only by its obfuscated name, which no registry
 * serves: a(activity, text, style) builds a message, and its a() shows it to the user as a Toast.
 */
package com.b.a;

import android.app.Activity;
import android.widget.Toast;

public class a_2
{
	/** The message style that ReportUtils passes. */
	public static final int a = Toast.LENGTH_LONG;

	private final Toast toast;

	private a_2(Toast toast)
	{
		this.toast = toast;
	}

	public static a_2 a(Activity activity, int textId, int style)
	{
		return new a_2(Toast.makeText(activity, textId, style));
	}

	public void a()
	{
		toast.show();
	}
}
