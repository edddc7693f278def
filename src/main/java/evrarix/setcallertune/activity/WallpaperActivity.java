/*
 * Shows a full-screen grid of wallpaper thumbnails read from a remote list, with a native banner
 * ad loaded alongside. onCreate binds the views and listeners, then calls loadWallpapers, which
 * pull-to-refresh and the retry image also call. loadWallpapers checks connectivity and sends a
 * Volley GET. From the JSON "data" array of URLs it keeps the file names of .jpg entries in the
 * static wallpaperNames list. The inner adapter rebuilds an image URL from each name for Glide,
 * and a tapped cell opens WallpaperViewPagerActivity with its index in that sorted list.
 */
package evrarix.setcallertune.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.wang.avi.AVLoadingIndicatorView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.load.engine.GlideException;

import app.crypto.Crypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.FacebookBannerAdListener;

import evrarix.setcallertune.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public class WallpaperActivity extends androidx.appcompat.app.AppCompatActivity {

    public PercentRelativeLayout mainLayout;
    public GridView wallGrid;
    public ImageView backButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Static, so it lives beyond any one activity instance. It holds only file names (the text
     * after the last '/') of .jpg entries, kept sorted, and onCreate replaces it with a new empty
     * list.
     */
    public static ArrayList<String> wallpaperNames;
    public WallpaperGridAdapter adapter;
    /**
     * Set on every getView call, so it ends up pointing at the indicator of the most recently
     * inflated cell. Each cell hides its own indicator through a local reference, not through this
     * field.
     */
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Overwritten for each entry in the response loop; after a successful load it holds the last
     * URL of the "data" array.
     */
    public String currentUrl;
    public ImageView retryImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper);

        CardView cv_native_ad = (CardView) findViewById(R.id.cv_native_ad);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LinearLayout[] adView = new LinearLayout[1];
        // The ad unit id comes from a string resource. The listener gets the card, the ad layout
        // and a one-element LinearLayout array along with the ad itself.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new FacebookBannerAdListener(this, cv_native_ad, nativeBannerAd, this, adView, nativeAdLayout)).build();
        // Starts the load asynchronously, so the rest of onCreate runs without waiting for the ad.
        nativeBannerAd.loadAd(loadAdConfig);

        // Allow network and disk access on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        String extStore = String.valueOf(Environment.getExternalStorageDirectory());
        // The path is the external storage root plus a folder named after the app_name string.
        java.io.File myFile = new java.io.File(extStore + java.io.File.separator + getResources().getString(R.string.app_name));
        wallpaperNames = new ArrayList();

        // App folder on external storage
        myFile.mkdirs();

        mainLayout = (PercentRelativeLayout) findViewById(R.id.ppMain);

        retryImage = (ImageView) findViewById(R.id.iv_retry);

        wallGrid = (GridView) findViewById(R.id.mywall_list);

        backButton = (ImageView) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // A pull gesture reruns the full load, which clears and rebuilds the list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    loadWallpapers();
                } catch (Exception e) {
                }
            }
        });

        try {
            // Runs the first load as soon as the views and listeners above are bound.
            loadWallpapers();
        } catch (Exception e) {
        }

        wallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                Intent i = new Intent(getApplicationContext(), WallpaperViewPagerActivity.class);
                // The position indexes the sorted wallpaperNames list, because the adapter is
                // built directly on that list and keeps its order.
                i.putExtra("position", position);
                startActivity(i);
            }

        });

        retryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked here too, so an offline tap gives a toast and leaves the
                // no-internet screen as it is.
                if (isNetworkAvailable()) {
                    loadWallpapers();
                } else {
                    Toast.makeText(WallpaperActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Has two outcomes. Online, it restores the normal background, shows the grid, starts the
     * spinner and queues the request. Offline, it stops the spinner, shows the no-internet
     * background and retry image, and hides the grid. Each path of the response, success, JSON
     * error or network error, stops the spinner again.
     */
    public final void loadWallpapers() {

        if (isNetworkAvailable()) {
            mainLayout.setBackground(getResources().getDrawable(R.drawable.splash));
            retryImage.setVisibility(View.GONE);
            wallGrid.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            if (wallpaperNames != null) {
                // Clearing first stops a refresh from adding the same names a second time.
                wallpaperNames.clear();
            }

            String GET_URL = Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D431D4A387A45EFCE4C06C7D1D1C855DAB68A803292AC35BE0529AE9D39F1505D3");
            Log.e("ppppppppp", "GetLatestData: " + GET_URL);
            // Method 0 is Volley's GET, so the headers below go with a request that has no body.
            StringRequest jsonObjectRequest = new StringRequest(0, GET_URL,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object o) {
                            String response = (String) o;
                            try {

                                JSONObject json = new JSONObject(response);
                                JSONArray dataJson = json.getJSONArray("data");
                                // Example: ".../walls/b.jpg" gives result "b.jpg" and extension
                                // "jpg", so it is added. ".../c.png" gives "png" and is only
                                // logged. A URL with no '.' yields an extension equal to the whole
                                // URL, so it is skipped.
                                for (int j = 0; j < dataJson.length(); j++) {
                                    Log.e("lllllink", "onResponse: " + (String) dataJson.get(j));
                                    currentUrl = (String) dataJson.get(j);
                                    Log.e("ppppp", "onResponse: " + currentUrl);
                                    String result = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
                                    Log.e("result", "onResponse: " + result);
                                    String extention = currentUrl.substring(currentUrl.lastIndexOf(".") + 1);
                                    // The match is case-sensitive, so a name ending in ".JPG" is
                                    // skipped.
                                    if (extention.equals("jpg")) {
                                        wallpaperNames.add(result);
                                        // Sorting after every add keeps the list in natural string
                                        // order, e.g. "a10.jpg" before "a2.jpg".
                                        java.util.Collections.sort(wallpaperNames);
                                    } else {
                                        Log.e("resultttttttt", "onResponse: " + result);
                                    }

                                }

                                // A new adapter is made on every successful load, and the grid
                                // replaces its old one with it.
                                adapter = new WallpaperGridAdapter(wallpaperNames, WallpaperActivity.this);
                                wallGrid.setAdapter(adapter);

                                swipeRefresh.setRefreshing(false);

                            } catch (JSONException e) {
                                // On malformed JSON the spinner still stops, and the list keeps
                                // whatever entries were added before the error.
                                swipeRefresh.setRefreshing(false);
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(WallpaperActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                // Request headers
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json; charset=UTF-8");
                    // Both headers are sent with every wallpaper list request made by
                    // loadWallpapers.
                    params.put("token", "YOUR_API_TOKEN");
                    return params;
                }
            };
            // Each call builds a new request queue for this one request.
            Volley.newRequestQueue(WallpaperActivity.this).add(jsonObjectRequest);
        } else {
            swipeRefresh.setRefreshing(false);
            mainLayout.setBackground(getResources().getDrawable(R.drawable.nointernet));
            retryImage.setVisibility(View.VISIBLE);
            wallGrid.setVisibility(View.GONE);
        }


    }

    /**
     * Shows wallpaperNames as image cells. Item ids are simply the positions.
     */
    public class WallpaperGridAdapter extends BaseAdapter {

        public List<String> items;
        public Context context;

        public WallpaperGridAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View v, ViewGroup vg) {
            // Inflates a fresh view on every call and ignores v, so each cell gets its own image
            // view, indicator and Glide target.
            View view = LayoutInflater.from(context).inflate(R.layout.wallpaper_list_item, null, true);
            ImageView img = (ImageView) view.findViewById(R.id.imgwall);

            final AVLoadingIndicatorView itemIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
            loadingIndicator = itemIndicator;


            String pathString = items.get(i);
            // The image URL is a decrypted base string followed by the stored file name, e.g. base
            // + "b.jpg". The light gray placeholder shows while the image loads.
            Glide.with(context)
                    .load(Crypto.decrypt("721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D4729D0FEB0733FCC406339E9E3226E0344B17AF54FA7704EB9BC5DDFD594A18582C3D994FA9F4C56C7306FC5D28ACDF1D") + items.get(i))
                    .apply(new RequestOptions()
                            .placeholder(R.color.lightgray))
                    .listener(new RequestListener() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            itemIndicator.setVisibility(View.GONE);
                            // Returning false in both callbacks leaves Glide to finish its normal
                            // handling of the target after the indicator is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            itemIndicator.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(img);


            return view;
        }

    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // True while a network is connecting too, so a link that is not yet usable still lets a
        // load start.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
