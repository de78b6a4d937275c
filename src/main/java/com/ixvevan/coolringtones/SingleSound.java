/*
 * Screen for one sound picked from the list. onCreate turns the position extra into a raw resource
 * id and a display name. playSound toggles that sound on a player shared across the app, and
 * setRingtone copies the resource into a new media-store audio row and makes it the default
 * ringtone. Both public methods depend on the three fields that onCreate sets, so they work only
 * after onCreate has run.
 */
package com.ixvevan.coolringtones;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SingleSound extends Activity
{

	private int pozicija;
	private int zvukID;
	private String imeZvuka;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.single_sound);
		// GlavnaActivity passes the row's position as a string extra.
		pozicija = Integer.valueOf(getIntent().getStringExtra("POZICIJA"));
		// Sound files are numbered from one and positions from zero, so position 1 finds raw
		// resource sound2; getIdentifier gives 0 when no resource has that name.
		zvukID = getResources().getIdentifier("sound" + (pozicija + 1), "raw", getPackageName());
		// The same position indexes the names array, so the array's order must match the file
		// numbering.
		imeZvuka = getResources().getStringArray(R.array.sound_names)[pozicija];
		((TextView) findViewById(R.id.ime_zvuka)).setText(imeZvuka);
	}

	/** Plays the sound through the app-wide player, or stops it when it plays. */
	public void playSound(View v)
	{
		MediaPlayer player = MediaPlayerClass.globalniPlayer;
		// A press while the sound plays only stops it; the next press takes the path below and
		// starts the sound again.
		if (player.isPlaying())
		{
			player.stop();
			return;
		}
		try
		{
			// reset puts the player back to idle from any state, including stopped, and
			// setDataSource is allowed only in idle.
			player.reset();
			// The android.resource URI built from the numeric id lets the player read the raw
			// resource straight from the package.
			player.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + zvukID));
			player.prepare();
			player.start();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Adds the sound to the media store as a ringtone, copies the raw resource into it and sets it. */
	public void setRingtone(View v)
	{
		ContentValues values = new ContentValues();
		// Position 1 gives the display name sound2.wav, while the title is the name shown on
		// screen.
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, "sound" + (pozicija + 1) + ".wav");
		values.put(MediaStore.MediaColumns.TITLE, imeZvuka);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		// Every call inserts a new row, so setting the same sound twice leaves two ringtone
		// entries.
		Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		try
		{
			InputStream input = getResources().openRawResource(zvukID);
			OutputStream output = getContentResolver().openOutputStream(newUri);
			byte[] buffer = new byte[4096];
			int procitano;
			// Copies in 4096-byte chunks until read returns -1 at the end of the resource; the
			// last chunk writes only the bytes read.
			while ((procitano = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, procitano);
			}
			input.close();
			output.close();
			// This runs only after both streams are closed, so the default ringtone points at a
			// fully written file.
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(this, R.string.ringtone_set, Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
