// Stand-in for the Airpush ad SDK, which can't be had here: no network, it only logs what it would do.
package com.yeVuifff.jRZPuKtm105638;

import android.content.Context;
import android.util.Log;

public class Airpush
{

	public Airpush(Context context)
	{
		Log.i("Airpush", "new Airpush");
	}

	public void startPushNotification(boolean test)
	{
		Log.i("Airpush", "startPushNotification " + test);
	}

	public void startIconAd()
	{
		Log.i("Airpush", "startIconAd");
	}

	public void startSmartWallAd()
	{
		Log.i("Airpush", "startSmartWallAd");
	}

}
