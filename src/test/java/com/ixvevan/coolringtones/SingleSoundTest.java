/*
 * Follows one row from the list to its own screen. The row's button must start SingleSound with
 * position "1" as a string, and the new screen must name and play sound2 through the app-wide
 * player. The ringtone button must then leave a media-store row flagged as a ringtone whose bytes
 * equal the raw resource, and the system ringtone setting must point at it.
 */
package com.ixvevan.coolringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleSoundTest
{

	@Test
	public void rowButtonOpensTheSoundsScreenThatPlaysAndSetsTheRingtone() throws IOException
	{
		Pokretanje.domacin(false);
		GlavnaActivity glavna = Robolectric.buildActivity(GlavnaActivity.class).setup().get();
		ListView lista = glavna.getListView();
		// getChildAt needs laid-out rows, which setup provides; child 1 is the second row because
		// the list is at its top.
		lista.getChildAt(1).findViewById(R.id.btn_buy).performClick();
		Intent zvuk = shadowOf(glavna).getNextStartedActivity();
		assertEquals(SingleSound.class.getName(), zvuk.getComponent().getClassName());
		assertEquals("1", zvuk.getStringExtra("POZICIJA"));

		SingleSound ekran = Robolectric.buildActivity(SingleSound.class, zvuk).setup().get();
		assertEquals("Middle tone", ((TextView) ekran.findViewById(R.id.ime_zvuka)).getText().toString());
		// This is the same static player SingleSound uses, so its state can be checked here.
		MediaPlayer player = MediaPlayerClass.globalniPlayer;
		ekran.findViewById(R.id.playbtn).performClick();
		assertTrue(player.isPlaying());
		assertTrue(shadowOf(player).getSourceUri().toString().endsWith("/" + R.raw.sound2));
		// A second click while the sound plays stops it.
		ekran.findViewById(R.id.playbtn).performClick();
		assertFalse(player.isPlaying());

		ekran.findViewById(R.id.ringtonebtn).performClick();
		assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
		ContentResolver resolver = ekran.getContentResolver();
		// setActualDefaultRingtoneUri stores the URI in the RINGTONE system setting, which is read
		// back here.
		Uri melodija = Uri.parse(Settings.System.getString(resolver, Settings.System.RINGTONE));
		Cursor red = resolver.query(melodija, new String[] { MediaStore.Audio.Media.IS_RINGTONE }, null, null, null);
		assertTrue(red.moveToFirst());
		assertEquals(1, red.getInt(0));
		byte[] zvuk2 = ekran.getResources().openRawResource(R.raw.sound2).readAllBytes();
		// Comparing the whole stored file with the resource shows that the 4096-byte loop copied
		// every chunk, including a short last one.
		assertArrayEquals(zvuk2, resolver.openInputStream(melodija).readAllBytes());
	}

}
