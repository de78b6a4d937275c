// Stand-in for Google Analytics' Tracker, which can't be had here: no network, it only logs what it would do.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker
{

	public void trackEvent(String category, String action, String label, Long value)
	{
		Log.i("Tracker", "trackEvent " + category + "/" + action + "/" + label + "/" + value);
	}

}
