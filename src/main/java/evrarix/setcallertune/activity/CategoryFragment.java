/*
 * An activity (it extends AppCompatActivity) that fetches a list of category image entries as JSON
 * and shows them sorted in a two-column grid. It offers swipe-to-refresh, plus a retry button when
 * offline or when the request fails. onCreate wires the views, starts a Facebook native banner
 * load and schedules CategoryAdLoader one second later on a Handler; onBackPressed and onDestroy
 * cancel that schedule. loadCategories is the single path for the first load, refresh and retry:
 * it clears the shared static name list, issues a Volley GET and rebuilds the adapter on success.
 * Each onResume starts a fresh AdMob interstitial load.
 */
package evrarix.setcallertune.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.crypto.Crypto;
import app.ui.CategoryAdListener;
import app.ui.CategoryAdLoader;
import app.ui.CategoryItemClickListener;
import app.ui.NativeBannerAdListener;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evrarix.setcallertune.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;

public class CategoryFragment extends AppCompatActivity {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the entry most recently read from a response; each parsed element overwrites it.
     */
    public String lastParsedCategory;
    /**
     * Static, so every instance of this activity shares it. onCreate replaces it, and
     * loadCategories clears and refills it. The adapter holds this same list object, not a copy.
     */
    public static ArrayList<String> categoryNames;

    public static String cachedCategory;
    public InterstitialAd interstitialAd;

    public ProgressDialog progressDialog;

    public com.google.android.gms.ads.InterstitialAd interstitialHelper;
    public PercentRelativeLayout mainLayout;
    public ImageView retryView;
    public Handler handler;
    public Runnable delayedRunnable;
    public ImageView backButton;
    public TextView titleView;
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Cancels the CategoryAdLoader if its one-second delay has not yet passed, so it does not
        // run after the screen is left.
        handler.removeCallbacks(delayedRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_category);
        // The handler and runnable are assigned first, so onBackPressed and onDestroy always have
        // non-null values to cancel.
        handler = new Handler();
        delayedRunnable = new CategoryAdLoader(this,this);
        handler.postDelayed(delayedRunnable,1000);
        CardView nativeAdCard = findViewById(R.id.cv_native_ad);

        // A single-slot array handed to NativeBannerAdListener; this activity does not read it
        // afterwards.
        LinearLayout[] adView = new LinearLayout[1];
        NativeAdLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        com.facebook.ads.NativeAdListener nativeAdListener = new NativeBannerAdListener(this,nativeAdCard,nativeBannerAd, this,adView, nativeBannerAdContainer);
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());

        mainLayout = findViewById(R.id.ppMain);
        retryView = findViewById(R.id.iv_retry);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("Ringtones");
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Created before the first loadCategories call, which clears it and then fills it.
        categoryNames = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Any exception from a refresh is swallowed, leaving the spinner and views in
                // whatever state loadCategories reached.
                try {
                    loadCategories();
                } catch (Exception e) {
                }

            }
        });

        try
        {

            loadCategories();
        }
        catch (Exception e)
        {
        }

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, a tap only shows a toast and leaves the no-internet screen as it
                // is. When online, it reruns the full load.
                if (isOnline())
                {
                    loadCategories();
                }
                else
                {
                    Toast.makeText(CategoryFragment.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is built and requested on every resume, replacing the previous one.
        interstitialHelper = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialHelper.setAdUnitId(getResources().getString(R.string.admob_inter));
        interstitialHelper.loadAd(new AdRequest(new AdRequest.Builder()));
        interstitialHelper.setAdListener(new CategoryAdListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.removeCallbacks(delayedRunnable);
        if (interstitialAd != null) interstitialAd = null;
    }

    /**
     * When online, shows the list, starts the spinner and requests the category list. When
     * offline, stops the spinner, shows the no-internet background and shows the retry button.
     * A failed request or an answer that is not the expected JSON stops the spinner and shows the
     * retry button instead of the list, keeping the background.
     */
    public final void loadCategories() {

        if (isOnline()) {
            mainLayout.setBackground(getResources().getDrawable(R.drawable.backcat));
            retryView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            // Cleared before the request is sent, so a failed request leaves the list empty.
            if (categoryNames != null)
                categoryNames.clear();

            // The request URL is obtained at run time by decrypting a constant with Crypto.
            String decoded = Crypto.decrypt("0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73D44A781AB06F19A0DCDCFDEE49D10B737483D5B492813EF09AD134E0EDE9B5A0");
            // Method 0 is Volley's GET. Volley delivers both listeners on the main thread, so they
            // can update views directly.
            StringRequest apiRequest = new StringRequest(0, decoded, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String res = (String) response;
                    JSONArray categoryArray;
                    JSONObject obj;
                    try {
                        obj = new JSONObject(res);

                        // Expects an object whose "data" field is an array of strings. A body that
                        // is not JSON, or has no such field, throws JSONException and takes the
                        // retry path below.
                        categoryArray = obj.getJSONArray("data");
                        for (int i = 0; i < categoryArray.length(); i++) {
                            lastParsedCategory = (String) categoryArray.get(i);
                            categoryNames.add(lastParsedCategory);
                            // Sorting inside the loop re-sorts after each add, but the final order
                            // is the same ascending order. Example: data ["Sad","Love","Fun"] ends
                            // as ["Fun","Love","Sad"]. Duplicates are kept.
                            Collections.sort(categoryNames);
                        }
                        recyclerView.setHasFixedSize(true);

                        // A new layout manager and adapter are created on every successful load,
                        // so a refresh rebuilds the grid from scratch.
                        recyclerView.setLayoutManager(new GridLayoutManager(CategoryFragment.this, 2, GridLayoutManager.VERTICAL, false));

                        adapter = new CategoryAdapter(categoryNames, CategoryFragment.this);
                        recyclerView.setAdapter(adapter);
                        swipeRefresh.setRefreshing(false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        swipeRefresh.setRefreshing(false);
                        retryView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefresh.setRefreshing(false);
                    retryView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            });

            // Each load creates its own request queue.
            Volley.newRequestQueue(CategoryFragment.this).add(apiRequest);
        } else {
            swipeRefresh.setRefreshing(false);
            mainLayout.setBackground(getResources().getDrawable(R.drawable.nointernet));
            retryView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network the manager returns null. A network that is still connecting
        // counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Shows each entry as a tile with a title and an image loaded by Glide. Its list is the same
     * object as categoryNames.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public List<String> categories;
        public final CategoryFragment fragment = CategoryFragment.this;

        /**
         * The context argument is not stored; Glide is given the outer activity instead.
         */
        public CategoryAdapter(List<String> categoryList, Context context) {
            this.categories = categoryList;
        }

        @Override
        public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_songlist, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CategoryAdapter.CategoryViewHolder holder, int position) {
            // Each entry is treated as a path or URL. The title is its last path segment with
            // ".png" removed, so "a/b/Love.png" gives "Love", while Glide loads the full string.
            File file = new File(categories.get(position));
            String title = file.getName().replace(".png", "");
            holder.title.setText(title);
            Glide.with(CategoryFragment.this).load(categories.get(position)).into(holder.thumbnail);

            // The click listener receives the adapter and the derived title, not the full entry.
            holder.thumbnail.setOnClickListener(new CategoryItemClickListener(this,title));

        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView thumbnail;

            /**
             * The thumbnail view is the one that receives both the image and the click listener.
             */
            public CategoryViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.tvCatName);
                thumbnail = view.findViewById(R.id.rlMain);
            }
        }
    }

}
