/*
 * Shows the caller tones of the category chosen in SongFragment: it fetches a JSON list of tone
 * URLs over HTTP, fills the static songList and displays it through the inner SongListAdapter.
 * Each row shows a title built from the file name, a favorite icon backed by SongDatabase, and
 * play and pause buttons; tapping the card opens RingtonePlayActivity. A single static MediaPlayer
 * is shared by all rows. It is released and set to null on back, pause and destroy, and
 * DownloadTask saves a tone to external storage and builds a new player for it. The list is loaded
 * in onCreate and again in every onResume, pull-to-refresh and the retry button.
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
import app.ui.NativeBannerAdListener;
import app.ui.PlaybackItem;
import app.ui.SongCategoryInterstitialListener;
import app.ui.SongCategoryCompletionListener;
import app.ui.SongPreparedListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evrarix.setcallertune.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked static outlive any one instance and can be reached from the separate listener
 * classes it hands the adapter to; instance fields hold this screen's views, database connection
 * and ad.
 */
public class SongCategoryListItem extends AppCompatActivity {
    public SongDatabase dbHelper;
    public ImageView backButton;
    public static String currentSongPath;
    /**
     * After a release this is set to null, so each use here checks for null first; DownloadTask
     * replaces it with a new player for each downloaded tone.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    public static ArrayList<String> localSongPaths = new ArrayList<>();
    public PercentRelativeLayout mainLayout;
    public SongListAdapter adapter;
    /**
     * The adapter is given this same list object, not a copy, so clearing or filling it here
     * changes the adapter's items directly.
     */
    public static ArrayList<PlaybackItem> songList;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public ImageView retryButton;
    public InterstitialAd interstitialAd;
    public static int selectedIndex;
    public TextView titleView;
    public static String selectedSongPath;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (adapter != null) {
            adapter.downloadedPath = null;
        }
        if (mediaPlayer != null) {
            // Stopping before release, then nulling the field, leaves later null checks and
            // DownloadTask to see that no player exists.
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

        CardView adContainer = findViewById(R.id.cv_native_ad);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LinearLayout[] adView = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        // The ad loads asynchronously; the listener receives the card, the layout and a one-slot
        // array to work with once the ad arrives.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeBannerAdListener(this, adContainer, nativeBannerAd, this, adView, nativeAdLayout)).build());
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A permit-all policy lets the main thread do disk and network work without StrictMode
        // penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final String path = String.valueOf(Environment.getExternalStorageDirectory());
        final String separator = File.separator;
        songList = new ArrayList<>();
        // DownloadTask writes tones here and SongPlayClickListener scans it for cached copies. mkdirs
        // returns false when the folder already exists, and that result is not needed.
        final File dir = new File(path + separator + "Just Set Caller Tune");
        dir.mkdirs();

        final String path2 = String.valueOf(Environment.getExternalStorageDirectory());
        songList = new ArrayList<>();
        final File dir2 = new File(path2 + separator + "Just Call Set Caller Tune");
        dir2.mkdirs();

        mainLayout = findViewById(R.id.ppMain);
        retryButton = findViewById(R.id.iv_retry);
        dbHelper = new SongDatabase(this);
        // Opened here and closed in onDestroy; the adapter keeps its own separate connection.
        dbHelper.open();

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        swipeRefresh = findViewById(R.id.swipeRefresh);
        listView = findViewById(R.id.myring_list);
        titleView = findViewById(R.id.tvTitle);

        final String key = getIntent().getStringExtra("KEY");

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                try {
                    loadSongs(SongFragment.selectedCategory);
                } catch (Exception ex) {

                }
            }
        });
        try {
            loadSongs(SongFragment.selectedCategory);
        } catch (Exception ex) {

        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the network here lets an offline tap show a toast; loadSongs would
                // otherwise just show the offline background again.
                if (isNetworkAvailable()) {
                    loadSongs(SongFragment.selectedCategory);
                } else {
                    Toast.makeText(SongCategoryListItem.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The title comes from the same static category that the loads use.
        titleView.setText(SongFragment.selectedCategory);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both database connections are closed here, the activity's and the current adapter's.
        dbHelper.close();
        if (adapter != null) {
            adapter.downloadedPath = null;
            adapter.adapterDbHelper.close();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        // The player is released whenever the screen leaves the foreground, including when a row
        // opens RingtonePlayActivity, so no tone keeps playing behind it.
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
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the list is fetched again after coming back
        // from a tone's detail screen.
        loadSongs(SongFragment.selectedCategory);
        // A new interstitial is built and requested on each resume; the card click shows it only
        // once it reports loaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
        interstitialAd.setAdListener(new SongCategoryInterstitialListener(this));
    }

    /**
     * When online, fetches the category's tone list and shows it. When offline, shows the
     * no-internet background and the retry button instead of the list. A failed request or an
     * answer that is not the expected JSON stops the spinner and shows the retry button instead of
     * the list, keeping the background.
     */
    public final void loadSongs(String key) {
        if (isNetworkAvailable()) {
            mainLayout.setBackground(getResources().getDrawable(R.drawable.splash));
            retryButton.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            // Old entries are cleared before the request, so the list stays empty until the
            // response arrives; the adapter is told, so the list shows no rows it no longer has.
            if (songList != null) {
                songList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // The category name is appended straight to the base URL; for a category "Love" the
            // request goes to songBaseUrl followed by "Love".
            String url = ConfigStrings.songBaseUrl + key;
            // Method 0 is GET in the request library's method constants.
            StringRequest jsonArrayRequest = new StringRequest(0, url, new Response.Listener() {
                @Override
                public void onResponse(Object result) {
                    String response = (String) result;
                    try {
                        // The expected body is an object whose "data" array holds tone URLs as
                        // strings, one row per element in array order.
                        JSONObject responseDetails = new JSONObject(response);
                        JSONArray data = responseDetails.getJSONArray("data");
                        // Both onCreate and onResume load, so a later response replaces the rows.
                        songList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            String toneUrl = (String) data.get(i);
                            songList.add(new PlaybackItem(toneUrl, false, false));
                        }
                        // A new adapter is built on every load, which resets its download and view
                        // fields. The old one's database connection is closed first.
                        if (adapter != null) adapter.adapterDbHelper.close();
                        // The new adapter's items field is the same songList that was just filled.
                        adapter = new SongListAdapter(songList, SongCategoryListItem.this);
                        listView.setAdapter(adapter);
                        swipeRefresh.setRefreshing(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                        retryButton.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or HTTP failure ends the same way as bad JSON: no spinner, no
                    // list, retry button shown.
                    swipeRefresh.setRefreshing(false);
                    retryButton.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            });
            // A fresh request queue is created for each load.
            Volley.newRequestQueue(SongCategoryListItem.this).add(jsonArrayRequest);
        } else {
            // Offline, no request is made and the list and its current rows are left as they were,
            // only hidden.
            swipeRefresh.setRefreshing(false);
            mainLayout.setBackground(getResources().getDrawable(R.drawable.nointernet));
            retryButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when there is no active network, and true while the active one is connected or
     * still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Binds each PlaybackItem to a row and holds the state used by DownloadTask. The view fields
     * are overwritten by every getView call, so they point at the views of the row built most
     * recently, not necessarily the row being played or tapped.
     */
    public class SongListAdapter extends BaseAdapter {
        public Context context;
        public SongDatabase adapterDbHelper;
        public List<PlaybackItem> items;
        /**
         * DownloadTask reads downloadFileName to name the saved file, so it must be set before the
         * task starts.
         */
        public String downloadUrl;
        public String downloadFileName;
        final SongCategoryListItem owner = SongCategoryListItem.this;


        public SongListAdapter(List<PlaybackItem> items, Context context) {
            // Each adapter opens its own database connection; loadSongs closes it before replacing
            // the adapter, and onDestroy closes the current one.
            adapterDbHelper = new SongDatabase(context);
            adapterDbHelper.open();
            this.items = items;
            this.context = context;
        }

        /**
         * Set by DownloadTask while a file is saved and cleared after use; the activity also
         * clears it on back, pause and destroy.
         */
        public String downloadedPath;
        public String matchedName;
        public ProgressBar progressBar;
        public ImageView likeButton;
        public String selectedFileName;
        public ImageView pauseButton;
        public ImageView playButton;
        public TextView nameView;
        public LinearLayout ringtoneCard;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is never reused, so
            // listeners are attached to fresh views each time.
            View v = LayoutInflater.from(context).inflate(R.layout.single_item_music, null, true);
            nameView = (TextView) v.findViewById(R.id.myring_list_name);
            playButton = (ImageView) v.findViewById(R.id.myring_list_play);
            RelativeLayout main = (RelativeLayout) v.findViewById(R.id.rlMain);
            ringtoneCard = (LinearLayout) v.findViewById(R.id.ringtone_rel_card);
            pauseButton = (ImageView) v.findViewById(R.id.myring_list_pause);
            progressBar = (ProgressBar) v.findViewById(R.id.myring_list_progress);
            likeButton = (ImageView) v.findViewById(R.id.myring_list_fav);
            ImageView btnSingleItemClick = (ImageView) v.findViewById(R.id.btn_click_detail);
            File audioFile = new File(items.get(position).name);
            // The name is the text after the last path separator, with ".mp3" removed and
            // underscores turned into spaces; "sad_love_tone.mp3" becomes "sad love tone".
            String baseName = audioFile.getName().replace(".mp3", "").replace("_", " ");
            StringBuffer sentence = new StringBuffer();
            // Each run of letters gets its first letter upper-cased and the rest lower-cased,
            // matching case-insensitively; "sad love tone" becomes "Sad Love Tone", "dJ" becomes
            // "Dj" and "tone2go" becomes "Tone2Go", because digits split runs and are left as they
            // are.
            Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher match = pattern.matcher(baseName);
            while (match.find()) {
                match.appendReplacement(sentence, match.group(1).toUpperCase() + match.group(2).toLowerCase());
            }
            String trimmedName = match.appendTail(sentence).toString();
            nameView.setText(trimmedName);
            Cursor res = adapterDbHelper.findByPath(items.get(position).name);
            // The favorite state is keyed by the tone URL; flag "0" shows the unlike icon and "1"
            // the like icon, and a tone with no stored row also shows the like icon.
            if (res != null && res.moveToFirst()) {
                int favStatus = Integer.parseInt(res.getString(res.getColumnIndex("flag")));
                if (favStatus == 0) {
                    likeButton.setImageResource(R.drawable.unlike);
                } else if (favStatus == 1) {
                    likeButton.setImageResource(R.drawable.like);
                }

            } else {
                likeButton.setImageResource(R.drawable.like);
            }
            res.close();

            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click re-reads the stored flag instead of trusting the icon: 0 becomes
                    // 1, 1 becomes 0, and a tone with no row gets a new row with flag 0, so its
                    // first click turns a like icon into unlike.
                    Cursor res = adapterDbHelper.findByPath(items.get(position).name);
                    if (res != null && res.moveToFirst()) {
                        int favStatus = Integer.parseInt(res.getString(res.getColumnIndex("flag")));
                        if (favStatus == 0) {
                            adapterDbHelper.updateFlag(items.get(position).name, 1);
                            likeButton.setImageResource(R.drawable.like);
                        } else if (favStatus == 1) {
                            adapterDbHelper.updateFlag(items.get(position).name, 0);
                            likeButton.setImageResource(R.drawable.unlike);
                        }
                    } else {
                        adapterDbHelper.insertFlag(items.get(position).name, 0);
                        likeButton.setImageResource(R.drawable.unlike);
                    }
                    res.close();
                    // Redrawing rebuilds every visible row, which re-reads the flags and refreshes
                    // each icon.
                    notifyDataSetChanged();
                }
            });
            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one tone plays at a time, so pausing clears every row's playing flag,
                    // not just this one's; the redraw then shows play buttons everywhere.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).playing = false;
                    }
                    notifyDataSetChanged();
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    notifyDataSetChanged();

                }
            });
            // A row's playing flag decides which of its play and pause buttons is visible and
            // which card background it gets; its loading flag decides the spinner.
            if (items.get(position).playing) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                ringtoneCard.setBackground(this.context.getResources().getDrawable(R.drawable.ringtone_backone));
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                ringtoneCard.setBackground(this.context.getResources().getDrawable(R.drawable.ringtone_back));
            }
            if (items.get(position).loading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            // Starting playback is delegated to SongPlayClickListener, which receives this adapter
            // and the row position.
            playButton.setOnClickListener(new SongPlayClickListener(this, position));
            ringtoneCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String getToneUrl = null;
                    getToneUrl = items.get(position).name;
                    String getFileName = null;

                    File audioName = new File(items.get(position).name);
                    getFileName = audioName.getName();
                    // The chosen URL goes into the static selectedSongPath before the detail
                    // screen opens.
                    selectedSongPath = getToneUrl;
                    selectedFileName = getFileName;

                    // The title shown on the row is sent as the display name, so both screens show
                    // the same text.
                    String musicName = trimmedName;
                    String musicPath = selectedSongPath;
                    String musicMp3 = selectedFileName;
                    // Opening the detail screen stops all rows: playing and loading flags are
                    // cleared and the shared player is paused, so the list is idle when the user
                    // returns.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).playing = false;
                    }
                    notifyDataSetChanged();
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).loading = false;
                    }
                    // This hides the spinner of the most recently built row, since progressBar
                    // holds the last bound view.
                    progressBar.setVisibility(View.GONE);
                    Intent intent = new Intent(context, RingtonePlayActivity.class);
                    intent.putExtra("GETMUSICNAME", musicName);
                    intent.putExtra("GETMUSICPATH", musicPath);
                    intent.putExtra("GETMUSICMP3", musicMp3);
                    context.startActivity(intent);
                    // The ad is shown after the detail screen is started, and only when one has
                    // finished loading.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }


                }
            });
            return v;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; they are not stable across reloads.
            return position;
        }


/*------------- Download Tone Task -------------*/
        public class DownloadTask extends AsyncTask<String, String, String> {
            @SuppressLint("WrongThread")
            @Override
            public String doInBackground(String... sUrl) {
                try {
                    URL url = new URL(sUrl[0]);
                    url.openConnection().connect();

                    InputStream input = new BufferedInputStream(url.openStream());

                    // A file that already has this name is overwritten.
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/Just Set Caller Tune/" + downloadFileName);

                    // Set before the copy loop; cleared again if the copy fails.
                    downloadedPath = Environment.getExternalStorageDirectory() + "/Just Set Caller Tune/" + downloadFileName;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte[] data = new byte[1024];

                    int count;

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
                return null;
            }

            @Override
            public void onProgressUpdate(String... progress) {
            }

            @Override
            public void onPostExecute(String result) {
                // This runs on the main thread, so the views and the shared player can be touched
                // here.
                progressBar.setVisibility(View.GONE);
                notifyDataSetChanged();
                // The saved path is kept in the static currentSongPath for other code to read.
                currentSongPath = downloadedPath;


                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {

                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.release();
                try {
                    // MediaPlayer.create returns null when the file cannot be prepared, and with a
                    // null path Uri.parse throws, which the catch turns into null as well; both
                    // reach the reset branch below.
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(currentSongPath));
                } catch (Exception e) {
                    mediaPlayer = null;
                }
                // Cleared so a later download starts with no leftover path.
                downloadedPath = null;
                // A failed download or an unplayable file gives no player: the row goes back to
                // its play state.
                if (mediaPlayer == null) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).playing = false;
                        items.get(i).loading = false;
                    }
                    notifyDataSetChanged();
                    return;
                }
                // A player from create is already prepared, so the listener is called directly.
                new SongPreparedListener(SongListAdapter.this).onPrepared(mediaPlayer);
                // The completion listener is given the adapter so it can update the rows once the
                // tone ends.
                mediaPlayer.setOnCompletionListener(new SongCategoryCompletionListener(SongListAdapter.this));
                notifyDataSetChanged();
            }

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
        }
    }
}
