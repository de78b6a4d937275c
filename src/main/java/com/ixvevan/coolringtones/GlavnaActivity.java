/*
 * Shows a list of bundled sounds, plays or stops one sound per row tap, and runs several ad and
 * analytics SDKs across the activity lifecycle. onCreate builds parallel arrays of raw sound ids
 * and row background drawables, indexed by list position and sized by a count read from resources.
 * It hands them to an inner adapter that draws each row. Row taps go through playOrStopSound,
 * which swaps the single MediaPlayer and marks the playing row by replacing its background entry;
 * a completion listener restores that entry when the sound ends. Two small private files keep a
 * first-launch flag and a persisted tap counter that triggers one Chartboost interstitial, while a
 * seek bar mirrors and sets the music stream volume.
 */
package com.ixvevan.coolringtones;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.pad.android.listener.AdOptinListener;
import com.pad.android.xappad.AdController;
import com.yeVuifff.jRZPuKtm105638.Airpush;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GlavnaActivity extends ListActivity
{

	/**
	 * Index of the sound the player was last started for; playOrStopSound compares it with the
	 * tapped position to choose between switching sounds and stopping.
	 */
	private int trenutna = 0;
	private int prethodna = 0;
	/**
	 * Normal background id of the row now playing, saved before it is replaced by the pressed id
	 * so the completion listener can put it back; pomocnaPozicija holds that row's index.
	 */
	private int pomocna;
	private int pomocnaPozicija;
	/**
	 * Parsed in onCreate; it sizes every per-row array and is the adapter's row count.
	 */
	private int br_zvukova;
	private String[] ImenaZvukova;
	private boolean disclamer = true;
	private MediaPlayer player;
	private AudioManager audioManager;
	private OutputStream output;
	private static final String STAR_STATES = "listviewtipsandtricks:star_states";
	private SeekBar volControl;
	public Button share;
	public Chartboost cb;
	public Typeface tf;
	private int[] zvuci;
	private int[] slike;
	/**
	 * Background ids the adapter draws per row; while a row plays, its entry holds the
	 * pressed-state id instead, so this array also carries the list's play state.
	 */
	private int[] pozadinskeSlikeNormal;
	private int[] pozadinskeSlikeActive;
	private boolean[] mStarStates;
	private AccessoriesAdapter mAdapter;
	private ListView lv;
	private Uri newUri;
	String idAplikacije;
	String imeAplikacije;
	String packageId;
	String author_id;
	String authorId;
	Button more;
	Button exit;
	Button rate;

	@Override
	public void onBackPressed()
	{
		// Chartboost gets the back key first; only when it does not consume the key does the
		// activity start the Airpush smart wall (if online) and finish.
		if (!cb.onBackPressed())
		{
			if (isOnline())
			{
				Airpush airpush = new Airpush(getApplicationContext());
				airpush.startSmartWallAd();
				Log.i("prolazi", "prolazi smartWall");
			}
			super.onBackPressed();
		}
	}

	protected void onDestroy()
	{
		// player is created in onCreate and only ever replaced, never set to null, so it can be
		// released here without a check.
		player.release();
		super.onDestroy();
		
	}

	protected void onStart()
	{

		super.onStart();
		cb.onStart(this);
		EasyTracker.getInstance().activityStart(this);

	}

	protected void onStop()
	{
		super.onStop();
		// Stops through playOrStopSound with the current index, which takes its stop branch,
		// resets the row background and leaves an idle player; the call also advances the
		// persisted tap counter.
		if (player.isPlaying())
		{
			playOrStopSound(trenutna);
		}
		cb.onStop(this);
		FlurryAgent.onEndSession(this);
		EasyTracker.getInstance().activityStop(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		// Marks first launch: a missing or empty "pomocna" file (read returns "") is set to "0";
		// any later launch overwrites it with "5", so only the first run reads back 0. The first
		// launch also starts the tap counter that playOrStopSound reads.
		if (read("pomocna").equals(""))
		{	
			write("0", "pomocna");
			write("0", "cbFile");
		}
		else
		{
			write("5", "pomocna");
		}
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.sound);
		ImenaZvukova = getResources().getStringArray(R.array.sound_names);
		author_id = getResources().getString(R.string.author_id);
		cb = Chartboost.sharedChartboost();
		String appId = getResources().getString(R.string.cb_app_id);
		String appSignature = getResources().getString(R.string.cb_app_signature);
		cb.onCreate(this, appId, appSignature, null);
		cb.startSession();
		cb.cacheInterstitial();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl = findViewById(R.id.volumebar);
		// The bar's range equals the stream maximum, so progress is a direct volume index; with a
		// maximum of 15 and a volume of 7, the thumb sits at 7 of 15.
		volControl.setMax(maxVolume);
		volControl.setProgress(curVolume);
		volControl.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Flags 0 change the music volume without showing the system volume panel.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});
		br_zvukova = Integer.valueOf(getResources().getString(R.string.br_zvukova));
		tf = Typeface.createFromAsset(getAssets(), "fonts/kingthings.ttf");
		final TextView tvTitle = findViewById(R.id.title);
		tvTitle.setSelected(true);

		share = findViewById(R.id.sharebtn);
		imeAplikacije = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);
		// After the block above, the file holds "0" only on the first launch, so disclamer is true
		// only then.
		if (Integer.valueOf(read("pomocna")) == 0)
			disclamer = true;
		else
			disclamer = false;

		// On the first launch the Airpush push and icon ads start even without a detected
		// connection; later launches need isOnline.
		if (disclamer || isOnline())
		{
			Log.i("prolazi", "prolazi airpush");
			Airpush airpush = new Airpush(getApplicationContext());
			airpush.startPushNotification(false);
			airpush.startIconAd();

		}

		// *********************** leadBolt i flurry insertion
		if (isOnline())

		{

			String flurryAnalyticsID = getResources().getString(R.string.flurryAnalyticsID);
			FlurryAgent.onStartSession(this, flurryAnalyticsID);
			Log.i("prolazi", "prolazi leadBolt i Flurry");
			final String leadboltPushID = getResources().getString(R.string.leadboltPushID);
			AdController controlerNot = new AdController(getApplicationContext(), leadboltPushID);
			// LeadBolt push and icon ads are loaded only after the user accepts the opt-in,
			// through LeadBoltReklame.
			controlerNot.loadOptin(this, leadboltPushID, new AdOptinListener()
			{

				public void onAdOptin()
				{
					LeadBoltReklame();

				}
			});
		}

		// *********************** end of leadBolt n flurry insertion

		share.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{

				share(imeAplikacije + " android app", "https://play.google.com/store/apps/details?id=" + idAplikacije);

			}
		});

		// ********************** (Start) Init of zvuci slike i pozadinske
		// slike ****************
		zvuci = new int[br_zvukova];

		int i;
		// Sounds are looked up by name, so list position i plays raw resource sound(i+1);
		// getIdentifier returns 0 for a name that does not exist.
		for (i = 0; i < br_zvukova; i++)
		{
			String zvuciID = "sound" + (i + 1);
			int resID = getResources().getIdentifier(zvuciID, "raw", getPackageName());
			zvuci[i] = resID;
		}

		int resID = getResources().getIdentifier("play_btn", "drawable", getPackageName());
		slike = new int[br_zvukova];
		// Every row gets the same play_btn icon.
		for (i = 0; i < br_zvukova; i++)
		{
			slike[i] = resID;
		}
		pozadinskeSlikeNormal = new int[br_zvukova];

		// Row i uses widget_normal_(i+1) as its idle background and widget_pressed_(i+1), from the
		// next loop, while playing.
		for (i = 0; i < br_zvukova; i++)
		{
			String pozSlikeID = "widget_normal_" + (i + 1);
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			pozadinskeSlikeNormal[i] = pozResID;
		}
		pozadinskeSlikeActive = new int[br_zvukova];

		for (i = 0; i < br_zvukova; i++)
		{
			String pozSlikeID = "widget_pressed_" + (i + 1);
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			pozadinskeSlikeActive[i] = pozResID;
		}
		// ************ End of pozadinske slike(close)
		// ****************
		player = MediaPlayer.create(getBaseContext(), zvuci[0]);

		mAdapter = new AccessoriesAdapter();
		setListAdapter(mAdapter);

	}

	/**
	 * Returns the whole private file as a string, reading into a buffer sized by available() until
	 * read reports -1; a missing file or read error only prints a trace and yields "".
	 */
	public String read(String fileName)
	{

		String content = "";
		try
		{
			FileInputStream fis = openFileInput(fileName);

			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1)
			{

			}
			fis.close();
			content += new String(input);

		}
		catch (FileNotFoundException e)
		{

			e.printStackTrace();
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

		return content;
	}

	/**
	 * MODE_PRIVATE replaces any earlier contents, so the file afterwards holds exactly cont;
	 * failures are only printed.
	 */
	public void write(String cont, String fileName)
	{

		FileOutputStream fos;
		try
		{
			fos = openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		}
		catch (FileNotFoundException e)
		{

			e.printStackTrace();
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

	}

	/********** play / stop the sound at the given position *********/

	public void playOrStopSound(int position)
	{

		// ****************(Start) Chart boost
		// insertion****************

		String cbValue = read("cbFile");
		// The counter in cbFile, seeded to "0" on first launch, grows by one on every call,
		// including stops from onStop, aboutApp and moreApps, and is saved back; the interstitial
		// shows only when it equals 3, so 0→1→2→3 shows it on the third call and later values
		// never match.
		int cbValueInt = Integer.valueOf(cbValue);
		cbValueInt++;
		cbValue = Integer.toString(cbValueInt);
		write(cbValue, "cbFile");
		
		if(cbValueInt==3)
		{
			
			Log.i("prolazi", "Cahrt boost pozvan");
			cb.showInterstitial();
		}
		

		// **************(Close) Chart boost insertion
		// ****************

		if (player.isPlaying())
		{
			// While a sound plays, tapping another row switches to that sound, and tapping the
			// playing row stops it.
			if (player != null)
			{
				player.pause();
				if (trenutna != position)
				{

					// Only one player exists at a time, so the old one is released before the new
					// sound is created; the previous row's idle background is then looked up by
					// name again and restored.
					player.release();
					player = MediaPlayer.create(getBaseContext(), zvuci[position]);
					String pozSlikeID = "widget_normal_" + (trenutna + 1);
					int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
					pozadinskeSlikeNormal[trenutna] = pozResID;
					mAdapter.notifyDataSetChanged();

					// Saves the new row's idle background before it is overwritten with the
					// pressed one.
					pomocna = pozadinskeSlikeNormal[position];
					pomocnaPozicija = position;
					pozadinskeSlikeNormal[position] = pozadinskeSlikeActive[position];
					mAdapter.notifyDataSetChanged();

					player.start();
					
					// The listener is attached to the new player and reads the shared fields, so
					// when the sound ends on its own it restores the row that was started most
					// recently.
					player.setOnCompletionListener(new OnCompletionListener()
					{

						public void onCompletion(MediaPlayer mp)
						{
							pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
							mAdapter.notifyDataSetChanged();
						}
					});
					trenutna = position;
				}
				else
				{
					// Stop path: the row background is reset and the player is replaced by an
					// unstarted one for the first sound, so isPlaying is false and the next tap on
					// any row takes the start branch.
					String pozSlikeID = "widget_normal_" + (trenutna + 1);
					int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
					pozadinskeSlikeNormal[trenutna] = pozResID;
					mAdapter.notifyDataSetChanged();
					player.release();
					player = MediaPlayer.create(getBaseContext(), zvuci[0]);

				}
			}
		}
		else
		{

			// Idle branch (nothing playing, or the last sound finished): the old player is
			// released and the tapped sound is started with its row marked as pressed.
			if (player != null)
			{
				player.release();
				player = MediaPlayer.create(getBaseContext(), zvuci[position]);	
				player.start();
				pomocna = pozadinskeSlikeNormal[position];
				pomocnaPozicija = position;
				pozadinskeSlikeNormal[position] = pozadinskeSlikeActive[position];
				mAdapter.notifyDataSetChanged();
				player.setOnCompletionListener(new OnCompletionListener()
				{

					public void onCompletion(MediaPlayer mp)
					{
						pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
						mAdapter.notifyDataSetChanged();
					}
				});
				trenutna = position;
			}

		}


	}

	protected void onListItemClick(ListView l, View v, int position, long id)
	{


		playOrStopSound(position);

	}

	public void share(final String subject, final String text)
	{

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, "Share"));

	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Resyncs the bar with the stream volume on each key press, so volume changes made with
		// the hardware keys show up on the bar.
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl.setProgress(curVolume);
		return super.onKeyDown(keyCode, event);
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Resyncs again on focus changes, catching volume changes made while another window was in
		// front.
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl.setProgress(curVolume);
		super.onWindowFocusChanged(hasFocus);
	}

	// ***************************about App
	// activity*****************************************************************
	public void aboutApp(View v)
	{
		// Any playing sound is stopped before leaving; moreApps below does the same.
		if (player.isPlaying())
		{
			playOrStopSound(trenutna);

		}
		Intent i = new Intent(getApplicationContext(), AboutApp.class);
		startActivity(i);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

	}

	// ********************************
	// Moreapps********************************************************************
	public void moreApps(View v)
	{
		if (player.isPlaying())
		{
			playOrStopSound(trenutna);

		}

		// Opens a store search for the publisher given by author_id.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"" + author_id + "\""));
		startActivity(browserIntent);
		EasyTracker.getTracker().trackEvent(imeAplikacije, "", "Pritisnut more apps", 3L);

	}

	// ***********************************Checking if a connection
	// exists*********************

	public boolean isOnline()
	{
		boolean connected = false;
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
		{
			final NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo)
			{
				// Only WIFI and MOBILE networks count; one that is both connected and available is
				// enough for true, and an empty list gives false.
				if (ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
				{
					if (ni.isConnected() && ni.isAvailable())
					{
						connected = true;
					}
				}
			}
			return connected;
		}
		return connected;
	}

	// ****************************** End of isOnline
	// *************************************************************************** 




	private class AccessoriesAdapter extends BaseAdapter
	{
		public int getCount()
		{
			return br_zvukova;
		}

		public String getItem(int position)
		{
			return ImenaZvukova[position];
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			AccessoriesViewHolder holder;
			if (convertView == null)
			{
				// A fresh row is inflated only when no recycled view is offered; its holder is
				// stored as the tag so later reuse skips findViewById, and the shared open-button
				// listener is attached once per inflated view.
				convertView = getLayoutInflater().inflate(R.layout.accessories_item, parent, false);
				holder = new AccessoriesViewHolder();
				holder.content = convertView.findViewById(R.id.content);
				holder.slika = convertView.findViewById(R.id.imageView1);
				holder.pozadinskaSlika = convertView.findViewById(R.id.imageView2);

				final Button buttonOpen = convertView.findViewById(R.id.btn_buy);
				buttonOpen.setOnClickListener(mOpenButtonClickListener);

				convertView.setTag(holder);
			}
			else
			{
				holder = (AccessoriesViewHolder) convertView.getTag();
			}

			holder.content.setText(ImenaZvukova[position]);

			holder.slika.setImageResource(slike[position]);
			// The background comes from pozadinskeSlikeNormal, so notifyDataSetChanged after an
			// entry is swapped redraws the playing row.
			holder.pozadinskaSlika.setImageResource(pozadinskeSlikeNormal[position]);

			return convertView;
		}
	}

	private View.OnClickListener mOpenButtonClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{

			// One listener serves every row, so the row is worked out from the clicked button's
			// view; INVALID_POSITION means the view is no longer in the list.
			final int position = getListView().getPositionForView(v);
			if (position != ListView.INVALID_POSITION)
			{
				
				Intent in = new Intent(getApplicationContext(), SingleSound.class);

				// The row index is passed as a string under the "POZICIJA" key.
				in.putExtra("POZICIJA", Integer.toString(position));
				startActivity(in);

				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

			}
		}
	};

	public void LeadBoltReklame()
	{

		// Loads a LeadBolt push notification and an app icon ad, each with its own id from
		// resources.
		final String leadboltPushID = getResources().getString(R.string.leadboltPushID);
		AdController controlerNot = new AdController(getApplicationContext(), leadboltPushID);
		controlerNot.loadNotification();


		// ***************(end of push notification)
		// definition***********************************************************

		// ***************************Start appicon
		// definition********************************************************************
		final String leadboltAppiconID = getResources().getString(R.string.leadboltAppiconID);
		AdController myControllerIcon = new AdController(getApplicationContext(), leadboltAppiconID);
		myControllerIcon.loadIcon();

	}

	/**
	 * Caches a row's views so getView can rebind recycled rows.
	 */
	private static class AccessoriesViewHolder
	{
		public TextView content;
		public ImageView slika;
		public ImageView pozadinskaSlika;
	}

}
