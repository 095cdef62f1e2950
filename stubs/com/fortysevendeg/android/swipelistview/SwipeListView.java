/*
 * Stand-in for the SwipeListView library, which no registry serves: a plain ListView with the two
 * members the app calls. Swiping is not rebuilt, so rows show their buttons all the time.
 */
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView
{
	public SwipeListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Asks that opened rows close when the list scrolls. Rows never open here, so it keeps nothing.
	 */
	public void setSwipeCloseAllItemsWhenMoveList(boolean closeAllItemsWhenMoveList)
	{
	}

	/**
	 * Closes the opened rows. No row opens without swiping, so there is nothing to close.
	 */
	public void a()
	{
	}
}
