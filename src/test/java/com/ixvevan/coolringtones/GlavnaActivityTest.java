/*
 * Drives GlavnaActivity, the list screen, through Robolectric and judges it by what it leaves
 * behind: started intents, the shadow media player, the drawables in the list rows, values from
 * its read method, and the lines the ad and analytics libraries log. Every test first sets the
 * network through Pokretanje.domacin, then builds and fully starts the activity. The helpers below
 * reach the list adapter, the private player field and the log.
 */
package com.ixvevan.coolringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlavnaActivityTest
{

	/**
	 * The network has to be set before setup, because what the activity starts at launch differs
	 * between online and offline, as the last test shows.
	 */
	private static ActivityController<GlavnaActivity> pokreni(boolean online)
	{
		Pokretanje.domacin(online);
		return Robolectric.buildActivity(GlavnaActivity.class).setup();
	}

	/** The drawable that the adapter binds as row red's background. */
	private static int pozadina(GlavnaActivity glavna, int red)
	{
		ListView lista = glavna.getListView();
		// A null convertView makes the adapter build a fresh row from its current state, so the
		// image reflects the latest highlight.
		ImageView slika = (ImageView) lista.getAdapter().getView(red, null, lista).findViewById(R.id.imageView2);
		// getCreatedFromResId gives the drawable resource the image was loaded from.
		return shadowOf(slika.getDrawable()).getCreatedFromResId();
	}

	private static void dodirni(GlavnaActivity glavna, int red)
	{
		// Clicks the row with a null view, passing the position as the id too, as a tap on the
		// list would.
		glavna.getListView().performItemClick(null, red, red);
	}

	private static MediaPlayer player(GlavnaActivity glavna)
	{
		// Read by reflection because the field is private. It is read anew on each call because
		// the activity replaces the player between sounds.
		return ReflectionHelpers.getField(glavna, "player");
	}

	private static boolean zapisano(String tag, String poruka)
	{
		// Matches by prefix, so a check need not know trailing arguments such as ids.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(poruka));
	}

	@Test
	public void mainScreenShowsRowsAndMarksFirstLaunch()
	{
		GlavnaActivity glavna = pokreni(true).get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, glavna.getRequestedOrientation());
		// A TextView's marquee scrolls only while the view is selected.
		assertTrue(glavna.findViewById(R.id.title).isSelected());
		AudioManager am = (AudioManager) glavna.getSystemService(Context.AUDIO_SERVICE);
		SeekBar volumen = (SeekBar) glavna.findViewById(R.id.volumebar);
		// The bar's range is the music stream's maximum volume.
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volumen.getMax());
		ListView lista = glavna.getListView();
		assertEquals(3, lista.getCount());
		TextView ime = (TextView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.content);
		assertEquals("Middle tone", ime.getText().toString());
		assertEquals(R.drawable.widget_normal_2, pozadina(glavna, 1));
		// pomocna reads 0 on this launch and 5 on a second launch in the same test, so the
		// activity stores it where a later launch can read it.
		assertEquals("0", glavna.read("pomocna"));
		assertEquals("5", pokreni(true).get().read("pomocna"));
	}

	@Test
	public void thirdTapOfAFreshInstallShowsTheInterstitialOnce()
	{
		GlavnaActivity glavna = pokreni(false).get();
		// cbFile counts taps across the install: the third tap shows an interstitial and the
		// fourth does not, which leaves the count at 4.
		dodirni(glavna, 0);
		dodirni(glavna, 0);
		assertFalse(zapisano("Chartboost", "showInterstitial"));
		dodirni(glavna, 0);
		assertTrue(zapisano("Chartboost", "showInterstitial"));
		// Clearing the log makes the next check see only what the fourth tap logged.
		ShadowLog.clear();
		dodirni(glavna, 0);
		assertFalse(zapisano("Chartboost", "showInterstitial"));
		assertEquals("4", glavna.read("cbFile"));
	}

	@Test
	public void tapsPlayStopAndSwitchTheHighlightedSound()
	{
		GlavnaActivity glavna = pokreni(false).get();
		// A first tap plays the row's sound (row 0 is sound1) and switches the row's image to the
		// pressed drawable.
		dodirni(glavna, 0);
		assertTrue(player(glavna).isPlaying());
		assertEquals(R.raw.sound1, shadowOf(player(glavna)).getSourceResId());
		assertEquals(R.drawable.widget_pressed_1, pozadina(glavna, 0));

		// A second tap on the playing row stops it and brings back the normal drawable.
		dodirni(glavna, 0);
		assertFalse(player(glavna).isPlaying());
		assertEquals(R.drawable.widget_normal_1, pozadina(glavna, 0));

		// The third tap releases the stopped player, which the old instance's END state shows,
		// before a new one is made.
		MediaPlayer zaustavljen = player(glavna);
		dodirni(glavna, 0);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(zaustavljen).getState());
		// Tapping another row plays that row's sound, highlights only that row and leaves row 0
		// normal.
		dodirni(glavna, 2);
		assertEquals(R.raw.sound3, shadowOf(player(glavna)).getSourceResId());
		assertTrue(player(glavna).isPlaying());
		assertEquals(R.drawable.widget_normal_1, pozadina(glavna, 0));
		assertEquals(R.drawable.widget_pressed_3, pozadina(glavna, 2));

		// domacin gives every sound one second, so idling the main looper for a second lets
		// playback complete, and completion must clear the highlight.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(player(glavna).isPlaying());
		assertEquals(R.drawable.widget_normal_3, pozadina(glavna, 2));
	}

	@Test
	public void volumeBarFollowsTheMusicStream()
	{
		GlavnaActivity glavna = pokreni(false).get();
		AudioManager am = (AudioManager) glavna.getSystemService(Context.AUDIO_SERVICE);
		SeekBar volumen = (SeekBar) glavna.findViewById(R.id.volumebar);
		// Moving the bar sets the music stream's volume.
		volumen.setProgress(4);
		assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// A volume changed outside the bar reaches it when a volume key goes through onKeyDown,
		// which moves the bar to 9.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		glavna.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(9, volumen.getProgress());
	}

	@Test
	public void shareOpensAChooserWithTheStoreLink()
	{
		GlavnaActivity glavna = pokreni(false).get();
		glavna.findViewById(R.id.sharebtn).performClick();
		// getNextStartedActivity gives the intent passed to startActivity, here a chooser that
		// wraps the plain-text send intent.
		Intent chooser = shadowOf(glavna).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent slanje = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", slanje.getType());
		assertEquals("Cool Ringtones android app", slanje.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.ixvevan.coolringtones", slanje.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutStopsTheSoundAndOpensAboutApp()
	{
		GlavnaActivity glavna = pokreni(false).get();
		// A sound is played first to show that the button stops playback before it leaves the
		// screen.
		dodirni(glavna, 1);
		glavna.findViewById(R.id.aboutbtn).performClick();
		assertFalse(player(glavna).isPlaying());
		Intent about = shadowOf(glavna).getNextStartedActivity();
		assertEquals(AboutApp.class.getName(), about.getComponent().getClassName());
		assertEquals(R.anim.zoom_enter, shadowOf(glavna).getPendingTransitionEnterAnimationResourceId());
		// The recorded intent then starts AboutApp, to check that its layout loads.
		AboutApp ekran = Robolectric.buildActivity(AboutApp.class, about).setup().get();
		assertEquals("Cool Ringtones", ((TextView) ekran.findViewById(R.id.about_title)).getText().toString());
	}

	@Test
	public void moreAppsStopsTheSoundAndOpensTheAuthorsStorePage()
	{
		GlavnaActivity glavna = pokreni(false).get();
		dodirni(glavna, 1);
		glavna.findViewById(R.id.morebtn).performClick();
		assertFalse(player(glavna).isPlaying());
		Intent trgovina = shadowOf(glavna).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, trgovina.getAction());
		assertEquals("market://search?q=pub:\"ixvevan\"", trgovina.getDataString());
		// Given the Tracker's format, this line means category Cool Ringtones, an empty action,
		// label Pritisnut more apps and value 3.
		assertTrue(zapisano("Tracker", "trackEvent Cool Ringtones//Pritisnut more apps/3"));
	}

	@Test
	public void backLeavesTheAppWithTheSmartWallOnlyOnline()
	{
		GlavnaActivity glavna = pokreni(false).get();
		// Back finishes the activity both times; the smart wall ad starts only in the online run.
		glavna.onBackPressed();
		assertTrue(glavna.isFinishing());
		assertFalse(zapisano("Airpush", "startSmartWallAd"));

		glavna = pokreni(true).get();
		glavna.onBackPressed();
		assertTrue(glavna.isFinishing());
		assertTrue(zapisano("Airpush", "startSmartWallAd"));
	}

	@Test
	public void adsAndAnalyticsFollowTheLaunchAndTheNetwork()
	{
		// First launch, offline: the Chartboost session and push notifications start, while Flurry
		// and the LeadBolt opt-in do not.
		pokreni(false);
		assertTrue(zapisano("Chartboost", "startSession"));
		assertTrue(zapisano("Airpush", "startPushNotification"));
		assertFalse(zapisano("FlurryAgent", "onStartSession"));
		assertFalse(zapisano("AdController", "loadOptin"));
		ShadowLog.clear();

		// A second launch no longer starts push notifications.
		pokreni(false);
		assertFalse(zapisano("Airpush", "startPushNotification"));

		// Online adds the icon ad, the Flurry session, the LeadBolt notification and icon sections
		// and the Analytics activity start.
		ActivityController<GlavnaActivity> kontroler = pokreni(true);
		assertTrue(zapisano("Airpush", "startIconAd"));
		assertTrue(zapisano("FlurryAgent", "onStartSession"));
		assertTrue(zapisano("AdController", "loadNotification placeholder-leadbolt-push"));
		assertTrue(zapisano("AdController", "loadIcon placeholder-leadbolt-icon"));
		assertTrue(zapisano("EasyTracker", "activityStart"));

		dodirni(kontroler.get(), 0);
		MediaPlayer player = player(kontroler.get());
		// Pausing and stopping must silence the sound and end the Flurry session.
		kontroler.pause().stop();
		assertFalse(player.isPlaying());
		assertTrue(zapisano("FlurryAgent", "onEndSession"));
		kontroler.destroy();
		// Destroying the activity has to release the player, which leaves it in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(kontroler.get())).getState());
	}

}
