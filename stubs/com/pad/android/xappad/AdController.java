// Stand-in for the LeadBolt ad SDK, which can't be had here: no network, it only logs what it would do.
package com.pad.android.xappad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pad.android.listener.AdOptinListener;

public class AdController
{

	private final String sectionId;

	public AdController(Context context, String sectionId)
	{
		this.sectionId = sectionId;
	}

	/** The stand-in's user accepts the opt-in at once. */
	public void loadOptin(Activity activity, String sectionId, AdOptinListener listener)
	{
		Log.i("AdController", "loadOptin " + sectionId);
		listener.onAdOptin();
	}

	public void loadNotification()
	{
		Log.i("AdController", "loadNotification " + sectionId);
	}

	public void loadIcon()
	{
		Log.i("AdController", "loadIcon " + sectionId);
	}

}
