/*
 * Static helpers that show a long or short Toast from a string resource id or from text. A null
 * Context logs an error and shows nothing, so callers need no null check of their own. The private
 * constructor keeps the class from being instantiated.
 */
package com.pelnenix.android.library.data;

import android.content.Context;
import android.widget.Toast;

import com.pelnenix.android.library.utils.Logger;

public class Toaster
{
	private static final String TAG = Toaster.class.getSimpleName();

	public static void showLong(Context context, int res)
	{
		if (context != null)
			Toast.makeText(context, res, Toast.LENGTH_LONG).show();
		else
			Logger.e(TAG, "Context is null, couldn't showLong Toast");
	}
	
	public static void showLong(Context context, String content)
	{
		if (context != null)
			Toast.makeText(context, content, Toast.LENGTH_LONG).show();
		else
			Logger.e(TAG, "Context is null, couldn't showLong Toast");
	}
	
	public static void showShort(Context context, int res)
	{
		if (context != null)
			Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
		else
			Logger.e(TAG, "Context is null, couldn't showShort Toast");
	}

	public static void showShort(Context context, String content)
	{
		if (context != null)
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		else
			Logger.e(TAG, "Context is null, couldn't showShort Toast");
	}
	
	private Toaster()
	{
	}
}
