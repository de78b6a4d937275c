/*
 * domacin sets what the activity sees of the host before it is built: both connectivity entries
 * and the media length that the shadow player reports. start builds the screen after that and
 * walks its views to print the title, the volume, one line per list row and the button labels. The
 * other test classes call domacin directly, before each build.
 */
package com.ixvevan.coolringtones;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start (README): runs GlavnaActivity under Robolectric, its host here, and prints what the
 * main screen shows. Not named like a test, so the test run skips it; the tests share its host part.
 */
@RunWith(RobolectricTestRunner.class)
public class Pokretanje
{

	/** The host's part: connected WIFI with its type name, or no network; every sound lasts a second. */
	static void domacin(boolean online)
	{
		// Goes through the application's ConnectivityManager, so within one test the setting holds
		// for every activity built afterwards.
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, mreza(ConnectivityManager.TYPE_WIFI, "WIFI", online));
		// Mobile stays disconnected, so online is decided by WIFI alone.
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mreza(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		// MediaInfo(1000, 0) also gives a preparation delay of zero, so prepare finishes at once
		// and only the one second of playback needs looper time.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static NetworkInfo mreza(int tip, String ime, boolean povezana)
	{
		// The arguments are the detailed state, the type, subtype 0, available true and the
		// connected flag.
		NetworkInfo mreza = ShadowNetworkInfo.newInstance(povezana ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, tip, 0, true, povezana);
		// newInstance takes no type name, so it is written into the private mTypeName field
		// directly.
		ReflectionHelpers.setField(mreza, "mTypeName", ime);
		return mreza;
	}

	@Test
	public void start()
	{
		// Online, so the printout shows the screen as an online launch builds it.
		domacin(true);
		GlavnaActivity glavna = Robolectric.buildActivity(GlavnaActivity.class).setup().get();
		System.out.println("Title: " + ((TextView) glavna.findViewById(R.id.title)).getText());
		SeekBar volumen = (SeekBar) glavna.findViewById(R.id.volumebar);
		System.out.println("Volume: " + volumen.getProgress() + " of " + volumen.getMax());
		ListView lista = glavna.getListView();
		for (int i = 0; i < lista.getCount(); i++)
		{
			// Each row is built by getView with no recycled view, and the printout numbers rows
			// from 1.
			TextView ime = (TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.content);
			System.out.println("Row " + (i + 1) + ": " + ime.getText());
		}
		for (int id : new int[] { R.id.sharebtn, R.id.aboutbtn, R.id.morebtn })
		{
			System.out.println("Button: " + ((Button) glavna.findViewById(id)).getText());
		}
	}

}
