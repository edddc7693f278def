/*
 * Fetches a list of tune paths as JSON over the network and shows them in a pull-to-refresh list,
 * with title-cased names and favourite icons kept in SongDatabase. loadSongs runs from onCreate,
 * onResume, the refresh gesture and the retry button, and each successful answer builds a new
 * RingtoneAdapter over the shared song list. Play taps go to FeaturedPlayClickListener, and
 * DownloadTask copies a tune to external storage, then swaps in a new shared player built from the
 * copy. Tapping a card opens RingtonePlayActivity instead. onPause, onDestroy and back each
 * release the shared player and set it to null, and native banner and interstitial ads load
 * alongside.
 */
package evrarix.setcallertune.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import app.ui.FeaturedCompletionListener;
import app.ui.FeaturedInterstitialListener;
import app.ui.FeaturedInterstitialLoader;
import app.ui.FeaturedNativeAdListener;
import app.ui.FeaturedPreparedListener;
import app.ui.PlaybackItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdRequest;

import app.data.SongDatabase;

import app.crypto.Crypto;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evrarix.setcallertune.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists tunes from a remote JSON list, plays them and keeps favourite flags. The player, song
 * list, adapter, saved-file list and selected position are static, so FeaturedPlayClickListener and
 * FeaturedPlaybackCompletionListener read and replace the same objects and only one player exists at a
 * time.
 */
public class FeaturedActivity extends AppCompatActivity {
    public ListView listView;
    public static SwipeRefreshLayout swipeRefresh;
    public static ArrayList<PlaybackItem> songs;
    public static ArrayList<String> localFiles = new ArrayList<>();
    /**
     * This one player is shared by the activity, FeaturedPlayClickListener and the download task. Any of
     * them may release it and set it to null, so every use has to check for null first.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    public static int selectedPosition;
    public ProgressDialog progressDialog;
    public ImageView retryImage;
    public PercentRelativeLayout mainLayout;
    public ImageView backButton;
    public TextView titleView;
    public com.google.android.gms.ads.InterstitialAd adHelper;
    public InterstitialAd interstitialAd;
    public static RingtoneAdapter adapter;
    public Handler handler;
    public Runnable pendingRunnable;
    public String title;
    /**
     * Raw item name of the card tapped last, set by the card click handler before
     * RingtonePlayActivity starts.
     */
    public static String selectedPath;
    /**
     * Path the last finished DownloadTask passed to MediaPlayer.create; it stays set after
     * downloadedPath is cleared.
     */
    public static String currentPath;

    public FeaturedActivity() {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the delayed FeaturedInterstitialLoader from running after the user has left.
        handler.removeCallbacks(pendingRunnable);
        if (adapter != null) {
            // A DownloadTask that has already stored its path and finishes afterward finds null
            // here, so its MediaPlayer.create call fails and no new player starts.
            adapter.downloadedPath = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myringlist);
        handler = new Handler();
        // The loader runs once, 1000 ms after creation, unless onBackPressed or onDestroy removes
        // it first.
        pendingRunnable = new FeaturedInterstitialLoader(FeaturedActivity.this, this);
        handler.postDelayed(pendingRunnable, 1000);
        CardView card = (CardView) this.findViewById(R.id.cv_native_ad);
        NativeAdLayout adContainer = (NativeAdLayout) this.findViewById(R.id.native_banner_ad_container);
        // A one-element array gives FeaturedNativeAdListener and this method the same slot for a
        // row view.
        LinearLayout[] adViews = new LinearLayout[1];
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        // MediaCacheFlag.ALL asks the ad library to cache all of the ad's media before the
        // listener is called.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new FeaturedNativeAdListener(this, card, nativeBannerAd, this, adViews, adContainer))
                        .build());

        // Permits every operation on the main thread, so disk and network calls made there are not
        // flagged or penalised by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        // DownloadTask writes into this folder, so the folder must exist before any download opens
        // its output file; mkdirs just returns false when it already exists.
        final File myDir = new File(root + File.separator + "Just Set Caller Tune");
        songs = new ArrayList<>();
        myDir.mkdirs();

        String root1 = String.valueOf(Environment.getExternalStorageDirectory());
        final File myDir1 = new File(root1 + File.separator + "Just Call Set Caller Tune");
        songs = new ArrayList<>();
        myDir1.mkdirs();

        mainLayout = findViewById(R.id.ppMain);
        retryImage = (ImageView) findViewById(R.id.iv_retry);

        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title = getIntent().getStringExtra("TITLE");
        titleView = (TextView) findViewById(R.id.tvTitle);
        // Only these three extras change the header; any other value leaves the layout's own text.
        if (title.equals("POPULAR")) {
            titleView.setText("Popular Caller Tune");
        } else if (title.equals("NEW")) {
            titleView.setText("New Caller Tune");
        } else if (title.equals("FEATURED")) {
            titleView.setText("Featured Caller Tune");
        }

        listView = (ListView) findViewById(R.id.myring_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pauses rather than releases the player; the reload then recreates every item
                // with both flags false, so no row keeps showing the pause button.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // An exception from loadSongs is dropped here, so a failed refresh leaves the
                // screen as it is instead of ending the activity.
                try {
                    loadSongs();
                } catch (Exception e) {
                }
            }
        });
        try {
            loadSongs();
        } catch (Exception e) {
        }
        retryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, only a toast appears, and the no-internet screen stays as it is.
                if (isOnline()) {
                    loadSongs();
                } else {
                    Toast.makeText(FeaturedActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pendingRunnable);
        // Dropping the reference lets the ad object be collected with the activity.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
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
    public void onPause() {
        super.onPause();
        // Releasing here means playback never continues in the background; after a return,
        // mediaPlayer stays null until a DownloadTask creates a new one.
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
        // Reloads on every resume, so coming back from RingtonePlayActivity reshuffles and
        // rebuilds the list.
        loadSongs();
        adHelper = new com.google.android.gms.ads.InterstitialAd(FeaturedActivity.this);
        adHelper.setAdUnitId(getResources().getString(R.string.admob_inter));
        // Each resume creates a fresh interstitial; the listener is attached after loadAd is
        // called.
        adHelper.loadAd(new AdRequest(new AdRequest.Builder()));
        adHelper.setAdListener(new FeaturedInterstitialListener(this));
    }

    /**
     * When online, shows the list, starts the refresh spinner and requests the tune list. When
     * offline, shows the no-internet background and the retry button. A failed request or an
     * answer that is not the list stops the spinner and shows the retry button instead of the list.
     */
    public final void loadSongs() {
        if (isOnline()) {
            // Restores the normal background in case an earlier offline call set the no-internet
            // one.
            mainLayout.setBackground(getResources().getDrawable(R.drawable.splash));
            retryImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            // The current adapter holds this same list, so clearing it also empties that adapter's
            // data until the response refills it.
            if (songs != null) {
                songs.clear();
            }
            // The request URL is produced by Crypto.decrypt on each call.
            String url = Crypto.decrypt("0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73BE27DBF74A1BF0FF4F86B909799EB7D061956F93FDE9B119C61144D1CE19A224");
            // Method 0 is GET in Volley; both callbacks run on the main thread.
            StringRequest request = new StringRequest(0, url,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            // Expects an object whose "data" array holds strings, e.g.
                            // {"data":["tunes/my_song.mp3"]}; each string becomes one item's name,
                            // later used for the row title and as the database key.
                            String body = (String) response;
                            try {
                                JSONObject json = new JSONObject(body);
                                JSONArray entries = json.getJSONArray("data");
                                // Both onCreate and onResume load, so a later response replaces
                                // the rows.
                                songs.clear();
                                for (int i = 0; i < entries.length(); i++) {
                                    songs.add(new PlaybackItem(((String) entries.get(i)), false, false));
                                    // Shuffling after each add leaves the final list in random
                                    // order, so row order differs on every load.
                                    Collections.shuffle(songs);
                                }
                                // A new adapter, and with it a newly opened SongDatabase, is
                                // created for every successful response.
                                adapter = new RingtoneAdapter(songs, FeaturedActivity.this);
                                listView.setAdapter(adapter);
                                swipeRefresh.setRefreshing(false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                swipeRefresh.setRefreshing(false);
                                retryImage.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefresh.setRefreshing(false);
                    retryImage.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            });
            // Each call builds a new Volley request queue for this single request.
            Volley.newRequestQueue(this).add(request);
        } else {
            // Stops any spinner a refresh gesture started, since no request will finish it.
            swipeRefresh.setRefreshing(false);
            mainLayout.setBackground(getResources().getDrawable(R.drawable.nointernet));
            retryImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True when an active network exists and is connected or still connecting; no active
        // network gives false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds one row per item and holds the per-play state (songPath, songFileName,
     * downloadedPath) written by FeaturedPlayClickListener and DownloadTask. The view fields below point
     * to the row getView built last, not to any particular item.
     */
    public class RingtoneAdapter extends BaseAdapter {
        public List<PlaybackItem> items;
        public Context context;
        public String downloadedPath, songPath, fileName, songFileName, matchedFileName;
        public ProgressBar progressBar;
        public LinearLayout cardLayout;
        public ImageView likeButton, playButton, pauseButton;
        public TextView nameView;
        /**
         * Opened in the constructor and queried for every row build and every like tap.
         */
        public SongDatabase database;

        public RingtoneAdapter(List<PlaybackItem> items, Context context) {
            database = new SongDatabase(context);
            database.open();
            this.items = items;
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, so the
            // adapter's view fields always point at the row built last.
            view = LayoutInflater.from(context).inflate(R.layout.single_item_music, null, true);
            nameView = view.findViewById(R.id.myring_list_name);
            playButton = view.findViewById(R.id.myring_list_play);
            pauseButton = view.findViewById(R.id.myring_list_pause);
            progressBar = view.findViewById(R.id.myring_list_progress);
            likeButton = view.findViewById(R.id.myring_list_fav);
            ImageView detailButton = view.findViewById(R.id.btn_click_detail);
            cardLayout = view.findViewById(R.id.ringtone_rel_card);
            String name = items.get(position).name;
            File file = new File(name);
            // Only the last path segment is used; every ".mp3" is removed and underscores become
            // spaces, e.g. "tunes/my_song.mp3" gives "my song".
            String fileNameWithoutExtension = file.getName().replace(".mp3", "").replace("_", " ");
            String titleString = fileNameWithoutExtension;
            StringBuffer result = new StringBuffer();
            // Each run of letters is matched; its first letter is upper-cased and the rest
            // lower-cased, while digits and other characters between runs are kept.
            Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(titleString);
            while (m.find()) {
                m.appendReplacement(result, m.group(1).toUpperCase() + m.group(2).toLowerCase());
            }
            // appendTail adds the text after the last match, e.g. "hello WORLD2" becomes "Hello
            // World2", with the trailing digit copied here.
            m.appendTail(result).toString();
            final String displayName = result.toString();
            nameView.setText(displayName);
            // No stored row shows the like icon, flag 0 shows unlike and flag 1 shows like; any
            // other flag keeps the layout's icon.
            Cursor resultOfFindByPath = database.findByPath(items.get(position).name);
            if (resultOfFindByPath == null || !resultOfFindByPath.moveToFirst()) {
                likeButton.setImageResource(R.drawable.like);
            } else {
                // The flag column is read as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                int flag = Integer.parseInt(resultOfFindByPath.getString(resultOfFindByPath.getColumnIndex("flag")));
                if (flag == 0) {
                    likeButton.setImageResource(R.drawable.unlike);
                } else if (flag == 1) {
                    likeButton.setImageResource(R.drawable.like);
                }
            }
            resultOfFindByPath.close();
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cycles the stored flag: no row inserts 0 and shows unlike, 0 becomes 1 with
                    // like, and 1 becomes 0 with unlike.
                    Cursor resultOfFindByPath = database.findByPath(items.get(position).name);
                    if (resultOfFindByPath == null || !resultOfFindByPath.moveToFirst()) {
                        database.insertFlag(items.get(position).name, 0);
                        likeButton.setImageResource(R.drawable.unlike);
                    } else {
                        int flag = Integer.parseInt(resultOfFindByPath.getString(resultOfFindByPath.getColumnIndex("flag")));
                        if (flag == 0) {
                            database.updateFlag(items.get(position).name, 1);
                            likeButton.setImageResource(R.drawable.like);
                        } else if (flag == 1) {
                            database.updateFlag(items.get(position).name, 0);
                            likeButton.setImageResource(R.drawable.unlike);
                        }
                    }
                    resultOfFindByPath.close();
                    // Rebuilds the rows so the icon matches the stored flag, since likeButton may
                    // point at a later row than the one tapped.
                    notifyDataSetChanged();
                }
            });

            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every item's playing flag so the redraw shows play buttons on all
                    // rows; the player is only paused, not released.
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
            // FeaturedPlayClickListener marks only one item as playing at a time, so at most one row shows
            // the pause button.
            if (items.get(position).playing) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                cardLayout.setBackground(context.getResources().getDrawable(R.drawable.ringtone_backone));
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                cardLayout.setBackground(context.getResources().getDrawable(R.drawable.ringtone_back));

            }
            // The loading flag drives the per-row spinner shown while a tune is being fetched.
            if (items.get(position).loading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // The listener gets this adapter and the row position, so it can write the adapter's
            // per-play fields for this item.
            playButton.setOnClickListener(new FeaturedPlayClickListener(this, position));
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the detail screen first stops playback, clears every playing and
                    // loading flag, and hides the spinner of the row built last.
                    selectedPath = items.get(position).name;
                    File file = new File(items.get(position).name);
                    fileName = file.getName();
                    String name = displayName;
                    String path = selectedPath;
                    String mp3String = fileName;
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
                    progressBar.setVisibility(View.GONE);
                    Intent intent = new Intent(context, RingtonePlayActivity.class);
                    // GETMUSICNAME carries the title-cased name, GETMUSICPATH the raw item name
                    // and GETMUSICMP3 the file name with its extension.
                    intent.putExtra("GETMUSICNAME", name);
                    intent.putExtra("GETMUSICPATH", path);
                    intent.putExtra("GETMUSICMP3", mp3String);
                    context.startActivity(intent);
                    // The interstitial from onResume is shown over the new screen only when it has
                    // finished loading.
                    if (adHelper != null) {
                        if (adHelper.isLoaded()) {
                            adHelper.show();
                        }
                    }
                }
            });
            return view;
        }

        /**
         * Downloads f_url[0] into "Just Set Caller Tune/<songFileName>" and plays the result.
         * songFileName is read from the adapter when the copy runs, so it must be set before
         * execute. Any failure is only logged, and onPostExecute still runs; when the result
         * cannot be played there, the row goes back to idle.
         */
        public class DownloadTask extends AsyncTask<String, String, String> {
            @SuppressLint("WrongThread")
            @Override
            public String doInBackground(String... f_url) {
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // The body is read through url.openStream and copied in 1024-byte chunks until
                    // read returns -1.
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/Just Set Caller Tune/" + songFileName);
                    // downloadedPath is set only after both streams open, so a failure opening
                    // either one leaves it as it was, often null.
                    downloadedPath = Environment.getExternalStorageDirectory() + "/Just Set Caller Tune/" + songFileName;
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
                // Always returns null; onPostExecute reads downloadedPath rather than this result.
                return null;
            }

            @Override
            public void onProgressUpdate(String... progress) {
            }

            @Override
            public void onPostExecute(String s) {
                // Hides the progress bar of the row built last; the rebuild then draws every row
                // from its item flags.
                progressBar.setVisibility(View.GONE);
                notifyDataSetChanged();
                // The static copy keeps the played path after downloadedPath is cleared below.
                currentPath = downloadedPath;
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                }
                // This player is released at once; the create call below replaces the reference.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.release();
                try {
                    mediaPlayer = MediaPlayer.create(context, Uri.parse(currentPath));
                } catch (Exception e) {
                    // A download that failed before its path was set leaves no path to parse.
                    mediaPlayer = null;
                }
                // Cleared so the next task, or a lifecycle call, starts without a stale path.
                downloadedPath = null;
                // create gives null for a partial or unplayable file: no player, no loading row.
                if (mediaPlayer == null) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).playing = false;
                        items.get(i).loading = false;
                    }
                    notifyDataSetChanged();
                    return;
                }
                // A player from create is already prepared, so the listener is called directly.
                new FeaturedPreparedListener(RingtoneAdapter.this).onPrepared(mediaPlayer);
                // The completion listener receives the adapter so it can reset the row state when
                // the tune ends.
                mediaPlayer.setOnCompletionListener(new FeaturedCompletionListener(RingtoneAdapter.this));
                notifyDataSetChanged();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                try {
                    // Releasing before the download starts stops the previous tune at once, and
                    // leaves mediaPlayer null while the copy runs.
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
