/*
 * Holds one shared static MediaPlayer; the private constructor blocks instances.
 */
package com.ixvevan.coolringtones;

import android.media.MediaPlayer;

public class MediaPlayerClass
{

	public static MediaPlayer globalniPlayer = new MediaPlayer();
	
	
	private MediaPlayerClass()
	{
	}

}
