// Stand-in for the Flurry analytics SDK, which can't be had here: no network, it only logs what it would do.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{

	public static void onStartSession(Context context, String apiKey)
	{
		Log.i("FlurryAgent", "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context)
	{
		Log.i("FlurryAgent", "onEndSession");
	}

}
