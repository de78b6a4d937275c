// Stand-in for the LeadBolt SDK's opt-in listener, which can't be had here.
package com.pad.android.listener;

public interface AdOptinListener
{

	void onAdOptin();

}
