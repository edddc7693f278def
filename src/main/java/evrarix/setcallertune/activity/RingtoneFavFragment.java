/*
 * Lists favourite audio paths read from a local database, plays a preview of any of them through
 * one shared MediaPlayer, lets the user change a path's favourite flag, and opens a path in
 * RingtonePlayActivity. loadFavorites rebuilds the path list and a new adapter; it runs on create
 * and on swipe-to-refresh. Rows read favPaths, player and dbHelper straight from the activity. A
 * row's play icon and background come from player.isPlaying() and the adapter's selectedPosition,
 * so each playback change calls notifyDataSetChanged to redraw. Lifecycle callbacks pause the
 * player, and onDestroy also releases it and closes the database.
 */
package evrarix.setcallertune.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.NativeBannerAdListener;

import app.data.SongDatabase;

import evrarix.setcallertune.R;

public class RingtoneFavFragment extends BaseActivity {

	/**
	 * Replaced by each loadFavorites call, and the adapter is built on the same list, so row
	 * positions index directly into it.
	 */
	public ArrayList<String> favPaths;
	public RingtoneListAdapter adapter;
	public ListView listView;
	public LinearLayout emptyView;
	public SwipeRefreshLayout swipeRefresh;
	public String currentPath;
	public String currentFileName;
	/**
	 * Shared by every row; it stays null until the first row view is inflated, and startPlayback
	 * swaps it for a new instance.
	 */
	public MediaPlayer player;
	public ImageView backButton;

	/**
	 * Opened in onCreate, then closed and reopened by every loadFavorites call before it queries.
	 */
	public SongDatabase dbHelper;

	/**
	 * Back runs the default back handling, which finishes the activity, then pauses playback and
	 * refreshes the rows.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(player != null) {
			if (player.isPlaying()) {
				player.pause();
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fav_fragment);

		//facebook ads
		CardView cv_native = findViewById(R.id.cv_native_ad);
		NativeAdLayout native_banner_ad_container = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);

		//Load facebook ads
		LinearLayout adChoicesContainer[] = new LinearLayout[1];
		// The ad id comes from a string resource; load results go to the listener, which is given
		// the card, the ad container and a one-element array for its choices view.
		NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
		NativeBannerAdListener nativeAdListener1 = new NativeBannerAdListener(this, cv_native, nativeBannerAd, this, adChoicesContainer, native_banner_ad_container);
		nativeBannerAd.loadAd(
				nativeBannerAd.buildLoadAdConfig()
						.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
						.withAdListener(nativeAdListener1)
						.build());
		//facebook ads

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		listView = (ListView) findViewById(R.id.favList);
		emptyView = (LinearLayout) findViewById(R.id.noimage);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

		// Starts empty; loadFavorites below replaces it, which is why dbHelper must already be
		// open by then.
		favPaths = new ArrayList<>();

		dbHelper = new SongDatabase(this);
		dbHelper.open();

		// Playback is paused before reloading because the reload installs a new adapter and every
		// row is redrawn with the play icon.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if(player != null) {
					if (player.isPlaying()) {
						player.pause();
					}
				}
				loadFavorites();
			}
		});

		loadFavorites();

		if (favPaths.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the refresh spinner and reopens the database. It then reads the imgpath of every
	 * FAVIMG_TABLE row with flag 0 into a fresh list, binds a new adapter to it, hides the spinner
	 * and sets the empty view. For example, rows flagged 0, 1, 0 give two paths.
	 */
	public final void loadFavorites() {

		swipeRefresh.setRefreshing(true);
		favPaths = new ArrayList<String>();
		favPaths.clear();

		dbHelper.close();
		dbHelper = new SongDatabase(this);
		dbHelper.open();

		// Read the paths of all favourites (flag 0)
		ArrayList<String> list = new ArrayList<>();
		Cursor cursor = dbHelper.db.rawQuery("SELECT * FROM FAVIMG_TABLE WHERE flag=0", null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// moveToFirst returns false for an empty result, so the loop is skipped and the list stays
		// empty, which shows the empty view.
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("imgpath")));
			} while (cursor.moveToNext());
		}
		cursor.close();

		favPaths = list;
		// A new adapter starts with selectedPosition at 0, so the row that was marked as playing
		// is forgotten.
		adapter = new RingtoneListAdapter(this, R.layout.single_item_music, favPaths);
		listView.setAdapter(adapter);
		
		swipeRefresh.setRefreshing(false);

		if (favPaths.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds one row per path. The card opens the player screen, the play button previews, and the
	 * favourite button changes the stored flag.
	 */
	public class RingtoneListAdapter extends ArrayAdapter<String> {
		public LayoutInflater inflater;
		public Context context;
		/**
		 * Index of the row whose play button shows pause while the player is running; it defaults
		 * to 0.
		 */
		public int selectedPosition;

		public RingtoneListAdapter(Context context, int resource,
				ArrayList<String> favPaths) {
			super(context, resource, favPaths);
			this.context = context;
			inflater = LayoutInflater.from(context);
			PreferenceManager.getDefaultSharedPreferences(context);
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {

			// Installs an empty VM policy on every bind, which replaces any process-wide
			// StrictMode VM policy.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			ViewHolder viewHolder;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				// The row is inflated with a null parent, so the root's layout parameters from the
				// XML are not applied.
				convertView = inflater.inflate(R.layout.single_item_music, null);

				// The first inflated row gives the shared field its MediaPlayer, so player is
				// non-null once any row has been shown; later rows keep the one that may be playing.
				if (player == null) {
					player = new MediaPlayer();
				}

				viewHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.ringtone_rel_card);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.myring_list_name);
				viewHolder.playButton = (ImageView) convertView.findViewById(R.id.myring_list_play);
				ImageView stopButton= (ImageView) convertView.findViewById(R.id.myring_list_pause);
				viewHolder.favButton = (ImageView) convertView.findViewById(R.id.myring_list_fav);
				viewHolder.favButton.setImageResource(R.drawable.unlike);
				ImageView clickDetails= (ImageView) convertView.findViewById(R.id.btn_click_detail);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Takes the file name, removes ".mp3" wherever it occurs and turns underscores into
			// spaces; "/a/my_song.mp3" becomes "my song".
			String ringtoneName = new File(favPaths.get(position))
					.getName().replace(".mp3", "").replace("_", " ");

			// Capitalise every word of the file name
			StringBuffer sb = new StringBuffer();
			// Each run of letters gets an upper-case first letter and lower-case rest, while
			// digits and symbols split runs: "my song" gives "My Song", "hello2world" gives
			// "Hello2World".
			Matcher m = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(ringtoneName);
			while (m.find()) {
				m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
			}
			final String title = m.appendTail(sb).toString();
			viewHolder.nameView.setText(title);
			// player is non-null here because a row must have been inflated, creating it, before
			// any row is bound.
			if (player.isPlaying()) {
				if (position == selectedPosition) {
					viewHolder.playButton.setImageResource(R.drawable.ic_pause);
					viewHolder.cardLayout.setBackground(getResources().getDrawable(R.drawable.ringtone_backone));
				} else {
					viewHolder.playButton.setImageResource(R.drawable.ic_play);
					viewHolder.cardLayout.setBackground(getResources().getDrawable(R.drawable.ringtone_back));
				}
			} else
			{
				viewHolder.playButton.setImageResource(R.drawable.ic_play);
				viewHolder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.ringtone_back));
			}

			// A new listener is set on every bind because recycled views carry the listener of
			// their earlier position.
			viewHolder.playButton.setOnClickListener(new PlaybackToggleListener(this, position, viewHolder));
			final ViewHolder boundHolder = viewHolder;
			viewHolder.favButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(player != null) {
						if (player.isPlaying()) {
							player.stop();
							notifyDataSetChanged();
						}
					}
					
					// Favourite toggle: with no row for the path, it inserts flag 0; with flag 0,
					// it sets 1 and reloads, which drops the path from the list; with flag 1, it
					// sets 0.
					Cursor flag = dbHelper.findByPath(favPaths.get(position));

					if (!(flag != null && flag.moveToFirst())) {
						dbHelper.insertFlag(favPaths.get(position), 0);

					} else {
						// The flag is read as text and parsed, so a non-numeric value throws
						// NumberFormatException.
						int flagValue = Integer.parseInt(flag.getString(flag.getColumnIndex("flag")));
						boundHolder.playButton.setImageResource(R.drawable.ic_pause);
						boundHolder.cardLayout.setBackground(getResources().getDrawable(R.drawable.ringtone_back));

						if (flagValue == 0) {
							dbHelper.updateFlag(favPaths.get(position), 1);
							// loadFavorites right after this replaces favPaths and the adapter
							// with a fresh read, so the list shown comes from the database.
							favPaths.remove(position);

							loadFavorites();

							if(favPaths.size() == 0)
							{
								emptyView.setVisibility(View.VISIBLE);
							}else {
								emptyView.setVisibility(View.GONE);
							}
							notifyDataSetChanged();

						} else if (flagValue == 1) {
							dbHelper.updateFlag(favPaths.get(position), 0);
						}

					}

					flag.close();
				}
			});

			viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the path and file name on the activity, pauses playback, resets this
					// row, and starts RingtonePlayActivity with the title, full path and file name
					// as extras.
					currentPath = favPaths.get(position);
					currentFileName = new File(favPaths.get(position)).getName();
					String musicName = title;
					RingtoneFavFragment outer = getOuter();
					String musicPath = outer.currentPath;
					String musicMp3 = outer.currentFileName;
					notifyDataSetChanged();
					if(player != null){
						player.pause();
					}
					boundHolder.playButton.setImageResource(R.drawable.ic_play);
					boundHolder.cardLayout.setBackground(getResources().getDrawable(R.drawable.ringtone_back));
					Intent i = new Intent(RingtoneFavFragment.this, RingtonePlayActivity.class);
					i.putExtra("GETMUSICNAME", musicName);
					i.putExtra("GETMUSICPATH", musicPath);
					i.putExtra("GETMUSICMP3", musicMp3);
					startActivity(i);
				}
			});

			return convertView;
		}

		/**
		 * Releases the shared player and replaces it with one created for the given path and
		 * starts it. On completion it pauses and refreshes so the rows show play again. A path
		 * that cannot be played leaves a fresh, idle player in the field.
		 */
		public void startPlayback(String songPath) {
			player.release();
			// MediaPlayer.create prepares synchronously and returns null when the source cannot be
			// opened.
			player = MediaPlayer.create(RingtoneFavFragment.this,Uri.parse(songPath));
			if (player == null) {
				player = new MediaPlayer();
				return;
			}

			player.start();
			// PlaybackToggleListener replaces this completion listener right after it calls
			// startPlayback from its idle branch.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.pause();
					notifyDataSetChanged();
				}
			});
		}

		/**
		 * Per-row click handler that holds its row's position, adapter and view holder. Its choice
		 * depends on whether the shared player is running and on which row is selected.
		 */
		public class PlaybackToggleListener implements View.OnClickListener {
			private final int position;
			private final RingtoneFavFragment.RingtoneListAdapter adapter;
			private final RingtoneFavFragment.RingtoneListAdapter.ViewHolder holder;

			public PlaybackToggleListener(RingtoneFavFragment.RingtoneListAdapter adapter, int position, RingtoneFavFragment.RingtoneListAdapter.ViewHolder holder) {
				this.adapter = adapter;
				this.position = position;
				this.holder = holder;
			}

			@Override
			public void onClick(View v) {

				// From idle, playback starts only with an active or connecting network; otherwise
				// it shows a toast. Tapping row 2 while idle sets selectedPosition to 2, redraws,
				// starts that path and shows pause on row 2.
				if (!player.isPlaying()) {
					ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
					boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
					if(isConnected) {
						selectedPosition = position;
						adapter.notifyDataSetChanged();
						adapter.startPlayback(favPaths.get(position));
						holder.playButton.setImageResource(R.drawable.ic_pause);
						holder.cardLayout.setBackground(getResources().getDrawable(R.drawable.ringtone_backone));
						player.setOnCompletionListener(new PlayCompletionListener(this));
					}else
						Toast.makeText(context, "No internet connection!", Toast.LENGTH_SHORT).show();
				} else {
					// Tapping the playing row stops it. isPlaying is then false, so the next tap
					// takes the idle branch and startPlayback releases and recreates the player.
					if (position == selectedPosition) {
						selectedPosition = position;
						player.stop();
						holder.playButton.setImageResource(R.drawable.ic_play);
						holder.cardLayout.setBackground(getResources().getDrawable(R.drawable.ringtone_back));
						player.setOnCompletionListener(new StopCompletionListener(this));
					} else {
						// Tapping another row while one plays switches straight to its path with
						// no connectivity check; for example, row 3 tapped while row 1 plays sets
						// selectedPosition to 3.
						selectedPosition = position;
						adapter.notifyDataSetChanged();
						adapter.startPlayback(favPaths.get(position));
					}
				}

			}

			/**
			 * When playback ends, it pauses the shared player, redraws the list, and resets the
			 * captured row to the play icon and plain background.
			 */
			public class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
				final RingtoneFavFragment.RingtoneListAdapter.PlaybackToggleListener toggleListener;

				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					player.pause();
					toggleListener.adapter.notifyDataSetChanged();
					toggleListener.holder.playButton.setImageResource(R.drawable.ic_play);
					toggleListener.holder.cardLayout.setBackground(toggleListener.adapter.context.getResources().getDrawable(R.drawable.ringtone_back));
				}

				public PlayCompletionListener(RingtoneFavFragment.RingtoneListAdapter.PlaybackToggleListener toggleListener1) {
					toggleListener = toggleListener1;
				}
			}
			/**
			 * Set after a stop and has the same body as PlayCompletionListener: pause, redraw,
			 * reset the captured row.
			 */
			public class StopCompletionListener implements MediaPlayer.OnCompletionListener {
				final RingtoneFavFragment.RingtoneListAdapter.PlaybackToggleListener toggleListener;

				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					player.pause();
					toggleListener.adapter.notifyDataSetChanged();
					toggleListener.holder.playButton.setImageResource(R.drawable.ic_play);
					toggleListener.holder.cardLayout.setBackground(toggleListener.adapter.context.getResources().getDrawable(R.drawable.ringtone_back));
				}

				public StopCompletionListener(RingtoneFavFragment.RingtoneListAdapter.PlaybackToggleListener toggleListener1) {
					toggleListener = toggleListener1;
				}
			}

		}

		/**
		 * Used by the card click to read back the activity fields it has just set.
		 */
		final RingtoneFavFragment getOuter() {
			return RingtoneFavFragment.this;
		}

		/**
		 * Kept as the row view's tag so recycled rows reuse these lookups instead of calling
		 * findViewById again.
		 */
		public class ViewHolder {
			public TextView nameView;
			public ImageView playButton;
			public ImageView favButton;
			public LinearLayout cardLayout;
		}
	}

	/**
	 * Releases the shared player and closes the database; the player field still holds the
	 * released instance afterwards.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(player != null){
			if(player.isPlaying()){
				player.pause();
			}
			player.release();
		}
		dbHelper.close();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Pauses so a preview stops when the screen leaves the foreground, then redraws the rows so
	 * they show play.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(player != null){
			if(player.isPlaying()){
				player.pause();
			}
		}
		adapter.notifyDataSetChanged();
	}

}
