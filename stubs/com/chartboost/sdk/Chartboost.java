// Stand-in for the Chartboost ad SDK, which can't be had here: no network, it only logs what it would do.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost
{

	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost()
	{
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate)
	{
		Log.i("Chartboost", "onCreate " + appId);
	}

	public void startSession()
	{
		Log.i("Chartboost", "startSession");
	}

	public void cacheInterstitial()
	{
		Log.i("Chartboost", "cacheInterstitial");
	}

	public void showInterstitial()
	{
		Log.i("Chartboost", "showInterstitial");
	}

	public void onStart(Activity activity)
	{
		Log.i("Chartboost", "onStart");
	}

	public void onStop(Activity activity)
	{
		Log.i("Chartboost", "onStop");
	}

	/** Nothing of the stand-in's own is on screen, so back is never taken. */
	public boolean onBackPressed()
	{
		return false;
	}

}
