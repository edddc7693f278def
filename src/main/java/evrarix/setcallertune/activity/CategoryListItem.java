/*
 * Shows the songs of one category as a list, fetched as JSON from a fixed base URL followed by the
 * category name. Each row can be played, marked as a favourite or opened in a detail screen.
 * loadSongs fills the static songList and builds a new CategoryItemAdapter over it. All rows share
 * the activity's single MediaPlayer, which DownloadTask replaces after copying a track into the
 * Just Set Caller Tune folder. Per-row playing and loading flags decide which icons getView shows,
 * so handlers change the flags and then call notifyDataSetChanged. The player is released on pause
 * and back, and onDestroy closes both database connections.
 */
package evrarix.setcallertune.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.data.SongDatabase;

import app.ui.ConfigStrings;
import app.ui.CategoryPlaybackCompletionListener;
import app.ui.ItemPreparedListener;
import app.ui.ListItemAdListener;
import app.ui.NativeBannerAdListener;
import app.ui.PlaybackItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evrarix.setcallertune.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListItem extends AppCompatActivity {
    /**
     * Rebuilt by CategoryPlayClickListener on every play tap from the files in the download folder.
     * Static, so it is shared by every instance of this screen.
     */
    public static ArrayList<String> cachedSongPaths = new ArrayList<String>();
    /**
     * Single player shared by every row. It is set to null on pause or back, and within this class
     * only DownloadTask.onPostExecute creates a new one, so every user checks it for null first.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Path of the last finished download, copied from the adapter's downloadedPath in
     * onPostExecute and handed to MediaPlayer.create.
     */
    public String localPath;
    public ImageView backButton;
    public TextView titleView;
    public ListView listView;
    public int selectedPosition;
    public SwipeRefreshLayout swipeRefresh;
    public PercentRelativeLayout rootLayout;
    public ImageView retryButton;
    public InterstitialAd interstitialAd;
    public SongDatabase dbHelper;

    /**
     * Static and handed to the adapter as its list, so the adapter and every instance of this
     * screen read the same object; loadSongs clears and refills it in place.
     */
    public static ArrayList<PlaybackItem> songList;
    /**
     * Set by a row tap and passed to RingtonePlayActivity as GETMUSICPATH.
     */
    public String selectedPath;

    /**
     * Static and overwritten by every getView call, so they point at the play and pause icons of
     * the row built last. ResetOnCompletionListener switches these two views.
     */
    public static ImageView playIcon;
    public static ImageView pauseIcon;
    public CategoryItemAdapter adapter;

    @Override
    public void onBackPressed() {
        // The player is released here and the field set to null, so the onPause that follows
        // finishing finds null and skips its own release.
        super.onBackPressed();
        if (adapter != null) {
            adapter.downloadedPath = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list_item);

        CardView cardView = findViewById(R.id.cv_native_ad);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // A one-element array gives the listener a slot it can fill; this method never reads it
        // back.
        LinearLayout[] banner = new LinearLayout[1];
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(new NativeBannerAdListener(
                        this,
                        cardView,
                        nativeBannerAd,
                        this,
                        banner,
                        nativeAdLayout
                ))
                .build());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // permitAll turns off StrictMode checks for this thread, so disk and network work on the
        // main thread is not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // Two folders are created on external storage, but DownloadTask writes only into Just Set
        // Caller Tune. mkdirs does nothing when a folder already exists.
        File sdcard = new File(Environment.getExternalStorageDirectory() + File.separator + "Just Set Caller Tune");
        songList = new ArrayList<PlaybackItem>();
        sdcard.mkdirs();
        File sdcard2 = new File(Environment.getExternalStorageDirectory() + File.separator + "Just Call Set Caller Tune");
        songList = new ArrayList<PlaybackItem>();
        sdcard2.mkdirs();
        rootLayout = findViewById(R.id.ppMain);
        retryButton = (ImageView) findViewById(R.id.iv_retry);
        dbHelper = new SongDatabase(this);
        dbHelper.open();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.myring_list);
        titleView = (TextView) findViewById(R.id.tvTitle);
        LinearLayout cardRel = (LinearLayout) findViewById(R.id.ringtone_rel_card);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        Intent intent = getIntent();
        String title = intent.getStringExtra("KEY");
        // Pull to refresh only pauses the player instead of releasing it, then reloads the list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                // Exceptions from loadSongs are swallowed here and at the first load; its own
                // failure paths already show the retry button.
                try {
                    loadSongs(CategoryFragment.cachedCategory);
                } catch (Exception e) {

                }
            }
        });
        try {
            // onResume runs right after onCreate and loads again, so a first visit sends two
            // requests.
            loadSongs(CategoryFragment.cachedCategory);
        } catch (Exception e) {

        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The online check here only chooses between a toast and a load; loadSongs repeats
                // the check itself.
                if (isOnline()) {
                    loadSongs(CategoryFragment.cachedCategory);
                } else {
                    Toast.makeText(CategoryListItem.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The title shows the category from CategoryFragment, not the KEY extra read above.
        titleView.setText(CategoryFragment.cachedCategory);
    }

    @Override
    public void onPause() {
        // Any pause, including the one caused by starting RingtonePlayActivity from a row tap,
        // releases the player. onResume does not create a new one.
        super.onPause();
        if (adapter != null) {
            adapter.downloadedPath = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // The adapter opens its own SongDatabase, so both connections are closed here.
        super.onDestroy();
        dbHelper.close();
        if (adapter != null) adapter.dbHelper.close();
    }

    /**
     * Requests the song list for the category when a network is available. Otherwise it shows the
     * no-internet background and the retry button and hides the list. A failed request or an
     * answer that is not the expected JSON stops the spinner and shows the retry button instead of
     * the list, keeping the background.
     */
    public final void loadSongs(String category) {
        if (isOnline()) {
            // The splash background replaces the no-internet image that an earlier offline call
            // may have set.
            rootLayout.setBackground(getResources().getDrawable(R.drawable.splash));
            retryButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            // The current adapter reads this same list, so its rows empty at once, before the
            // response arrives.
            if (songList != null) {
                songList.clear();
            }
            String url = ConfigStrings.ringtoneBaseUrl + category;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    String response = (String) o;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each entry of "data" must be a string path or URL. Any other type fails
                        // the cast with an exception that the JSONException handler does not
                        // catch.
                        // Both onCreate and onResume load, so a later response replaces the rows.
                        songList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            songList.add(new PlaybackItem((String) jsonArray.get(i), false, false));
                        }
                        // A new adapter is built on every response, so per-row playing and loading
                        // flags start from the constructor values again. The old one's database
                        // connection is closed first.
                        if (adapter != null) adapter.dbHelper.close();
                        adapter = new CategoryItemAdapter(songList, CategoryListItem.this);
                        listView.setAdapter(adapter);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                        retryButton.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            };
            // Method 0 is Volley's GET.
            StringRequest stringRequest =
                    new StringRequest(0, url, listener,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    swipeRefresh.setRefreshing(false);
                                    retryButton.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                            });
            // Every load creates a new request queue.
            Volley.newRequestQueue(this).add(stringRequest);
        } else {
            // Offline: the spinner stops and only the no-internet background and the retry button
            // remain.
            swipeRefresh.setRefreshing(false);
            rootLayout.setBackground(getResources().getDrawable(R.drawable.nointernet));
            retryButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSongs(CategoryFragment.cachedCategory);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
        interstitialAd.setAdListener(new ListItemAdListener(this));

    }

    /**
     * A network that is still connecting also counts as online, so a request can start before the
     * link is up and end in the error listener.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Binds each PlaybackItem to a row with its name, its favourite icon from SongDatabase and its
     * play, pause and progress state. Row taps play, pause, toggle the favourite or open the
     * detail screen.
     */
    public class CategoryItemAdapter extends BaseAdapter {
        public Context context;
        public List<PlaybackItem> songs;
        /**
         * Target file name that DownloadTask writes under the Just Set Caller Tune folder.
         */
        public String fileName;
        public TextView nameView;
        public String matchedName;
        public String selectedName;
        public ProgressBar progressBar;
        public String selectedSourcePath;
        /**
         * Path of the file DownloadTask wrote. It is null while no result is pending, and
         * onPostExecute, onPause and onBackPressed set it back to null.
         */
        public String downloadedPath;
        public SongDatabase dbHelper;
        public ImageView favButton;
        public LinearLayout cardRel;

        /**
         * Opens its own SongDatabase connection, which onDestroy or the next loadSongs response
         * closes.
         */
        public CategoryItemAdapter(List<PlaybackItem> songs, Context context) {
            dbHelper = new SongDatabase(CategoryListItem.this);
            dbHelper.open();
            this.songs = songs;
            this.context = context;
        }

        public int getCount() {
            return songs.size();
        }

        public Object getItem(int i) {
            return songs.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Inflates a fresh row on every call without reusing the recycled view. Its child views
         * are stored in adapter fields, so those fields always name the row built last.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            View vi = LayoutInflater.from(context).inflate(R.layout.single_item_music, null, true);
            nameView = (TextView) vi.findViewById(R.id.myring_list_name);
            playIcon = (ImageView) vi.findViewById(R.id.myring_list_play);
            RelativeLayout rlTop = (RelativeLayout) vi.findViewById(R.id.rlMain);
            pauseIcon = (ImageView) vi.findViewById(R.id.myring_list_pause);
            progressBar = (ProgressBar) vi.findViewById(R.id.myring_list_progress);
            favButton = (ImageView) vi.findViewById(R.id.myring_list_fav);
            ImageView buttonDetail =  vi.findViewById(R.id.btn_click_detail);
            cardRel = (LinearLayout) vi.findViewById(R.id.ringtone_rel_card);
            // For example, a path ending in my_song.mp3 gives my song, shown as My Song.
            File file = new File(songs.get(position).name);
            String name = file.getName().replace(".mp3", "").replace("_", " ");
            String songName = toCamelCase(name);
            nameView.setText(songName);
            // The stored flag picks the heart: 0 shows unlike, 1 shows like, and a path with no
            // row also shows like. Any other value leaves the layout's default image.
            Cursor res = dbHelper.findByPath(songs.get(position).name); //for image set
            if (res != null && res.moveToFirst()) {
                int flag = Integer.parseInt(res.getString(res.getColumnIndex("flag")));
                if (flag == 0) {
                    favButton.setImageResource(R.drawable.unlike);
                } else if (flag == 1) {
                    favButton.setImageResource(R.drawable.like);
                }
            } else {
                favButton.setImageResource(R.drawable.like);
            }
            res.close();
            // Toggles the flag 0 to 1 or 1 to 0, and inserts a missing path with 0.
            // notifyDataSetChanged then rebuilds every row, so each icon is read from the database
            // again.
            favButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Cursor res = dbHelper.findByPath(songs.get(position).name);
                    if (res != null && res.moveToFirst()) {
                        int flag = Integer.parseInt(res.getString(res.getColumnIndex("flag")));
                        if (flag == 0) {
                            dbHelper.updateFlag(songs.get(position).name, 1);
                            favButton.setImageResource(R.drawable.like);
                        } else if (flag == 1) {
                            dbHelper.updateFlag(songs.get(position).name, 0);
                            favButton.setImageResource(R.drawable.unlike);
                        }
                    } else {
                        dbHelper.insertFlag(songs.get(position).name, 0);
                        favButton.setImageResource(R.drawable.unlike);
                    }
                    res.close();
                    notifyDataSetChanged();
                }
            });
            // Clears every playing flag so all rows show the play icon, then pauses the shared
            // player without releasing it.
            pauseIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int i = 0; i < songs.size(); i++) {
                        songs.get(i).playing = false;
                    }
                    notifyDataSetChanged();
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    notifyDataSetChanged();
                }
            });

            if (songs.get(position).playing) {
                playIcon.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.VISIBLE);
                cardRel.setBackground(getResources().getDrawable(R.drawable.ringtone_backone));
            } else {
                playIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);
                cardRel.setBackground(getResources().getDrawable(R.drawable.ringtone_back));
            }
            // The progress bar follows the row's loading flag, not the player's state.
            if (songs.get(position).loading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // position is final, so each play listener keeps its own row index.
            playIcon.setOnClickListener(new CategoryPlayClickListener(this, position));

            // Opens the detail screen for this row after clearing every row's playing and loading
            // flags and pausing the player. The extras are the shown name, the full path and the
            // bare file name.
            cardRel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedPath = songs.get(position).name;
                    selectedName = new File(songs.get(position).name).getName();
                    for (int i = 0; i < songs.size(); i++) {
                        songs.get(i).playing = false;
                    }
                    notifyDataSetChanged();
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    progressBar.setVisibility(View.GONE);
                    for (int i = 0; i < songs.size(); i++) {
                        songs.get(i).loading = false;
                    }
                    Intent intent = new Intent(CategoryListItem.this, RingtonePlayActivity.class);
                    intent.putExtra("GETMUSICNAME", songName);
                    intent.putExtra("GETMUSICPATH", selectedPath);
                    intent.putExtra("GETMUSICMP3", selectedName);
                    startActivity(intent);
                    // interstitialAd is created in onResume, so it can be null only before the
                    // first resume.
                    if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
                }
            });
            return vi;
        }

        /**
         * Capitalizes each run of ASCII letters and lowercases the rest of the run; other
         * characters are copied unchanged. For example, hELLO world2x becomes Hello World2X.
         */
        public String toCamelCase(final String inputString) {
            final StringBuffer sb = new StringBuffer();
            final Pattern wordPattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            final Matcher wordMatcher = wordPattern.matcher(inputString);
            while (wordMatcher.find())
                wordMatcher.appendReplacement(sb, wordMatcher.group(1).toUpperCase()
                        + wordMatcher.group(2).toLowerCase());
            return wordMatcher.appendTail(sb).toString();
        }

        /**
         * Copies the URL given as its first argument into the Just Set Caller Tune folder, then
         * plays the copy through the shared player on the UI thread.
         */
        public class DownloadTask extends AsyncTask<String, String, String> {
            @Override
            @SuppressLint("WrongThread")
            public String doInBackground(String... f_url) {
                int count;
                try {
                    // Only the first argument is used.
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    InputStream input = new BufferedInputStream(url.openStream());
                    // The target file name is the last path segment of the source, which is the
                    // same name CategoryPlayClickListener uses to find cached copies.
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory()
                            .toString() + "/Just Set Caller Tune/" + fileName);
                            // Set before the copy starts; cleared again if the copy fails.
                            downloadedPath =
                            Environment.getExternalStorageDirectory() +
                                    "/Just Set Caller Tune/" + fileName;
                    // The copy runs in 1024-byte chunks until read returns -1 at the end of the
                    // stream.
                    byte data[] = new byte[1024];
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                    downloadedPath = null;
                }

                // Always returns null. On a failure downloadedPath is cleared, so onPostExecute
                // plays nothing.
                return null;
            }

            @Override
            public void onProgressUpdate(String... progress) {
            }

            /**
             * Drops whatever player CategoryPlayClickListener left in place before the download starts.
             */
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPostExecute(String file_url) {
                // Rebuilding the rows redraws each progress bar from its loading flag.
                progressBar.setVisibility(View.GONE);
                notifyDataSetChanged();
                localPath = downloadedPath;
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e1) {
                }
                mediaPlayer = new MediaPlayer();
                try {
                    // create returns null when the file can't be played. Uri.parse throws on a
                    // null path, and the catch turns that into a null player.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(localPath));
                } catch (Exception et) {
                    mediaPlayer = null;
                }
                // Cleared so the next task starts from null.
                downloadedPath = null;
                // No playable file: the row goes back to its play state.
                if (mediaPlayer == null) {
                    for (int i = 0; i < songs.size(); i++) {
                        songs.get(i).playing = false;
                        songs.get(i).loading = false;
                    }
                    notifyDataSetChanged();
                    return;
                }
                // A player from create is already prepared, so the listener is called directly.
                new ItemPreparedListener(CategoryItemAdapter.this).onPrepared(mediaPlayer);
                // The completion listener is set only on a player that was created successfully.
                mediaPlayer.setOnCompletionListener(new CategoryPlaybackCompletionListener(CategoryItemAdapter.this));
                notifyDataSetChanged();
            }
        }

        /**
         * Gives listener classes outside this inner class access to the activity's player and
         * fields.
         */
        public final CategoryListItem outerActivity() {
            return CategoryListItem.this;
        }
    }
}
