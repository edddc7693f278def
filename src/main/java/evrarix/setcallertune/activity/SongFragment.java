/*
 * An activity that downloads a list of song image paths from a remote endpoint and shows them in a
 * two-column grid, each labelled with its file name. onCreate wires the views, posts a delayed
 * runnable, starts a native banner ad and calls loadSongs. Swipe-to-refresh and the retry button
 * call loadSongs again. loadSongs checks connectivity, then sends a Volley request whose response
 * fills the static songList and installs a new SongAdapter. Failures switch to the retry view, and
 * each onResume loads a fresh AdMob interstitial.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdRequest;

import app.crypto.Crypto;

import app.ui.AdMobInterstitialListener;
import app.ui.CategoryClickListener;
import app.ui.InterstitialAdLoader;
import app.ui.NativeBannerAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import evrarix.setcallertune.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongFragment extends AppCompatActivity  {

	public TextView tvTitle;
	public RecyclerView listView;
	public Handler handler;
	public Runnable runnable;
	/**
	 * Static, so it is shared by every instance of this class; the adapter keeps a reference to
	 * this same list, so clearing it in loadSongs also empties the adapter's data.
	 */
	public static ArrayList<String> songList;
	public static String selectedCategory;
	public SongAdapter songAdapter;
	public SwipeRefreshLayout swipeRefresh;
	public PercentRelativeLayout ppMain;
	public ImageView btnRetry, ivBack;
	public ProgressDialog progressDialog;
	public InterstitialAd interstitialAd;
	/**
	 * Overwritten for each parsed array element, so after a full parse it holds the last song
	 * path.
	 */
	public String currentSong;
	public com.google.android.gms.ads.InterstitialAd interstitialHelper;


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Drops the runnable posted in onCreate so it does not fire after leaving the screen
		// within its one-second delay.
		handler.removeCallbacks(runnable);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_category);

		handler = new Handler();
		// The same instance is kept in a field so onBackPressed and onDestroy can cancel the
		// pending post.
		runnable = new InterstitialAdLoader(this,this);
		// Post a Runnable with the desired delay
		handler.postDelayed(runnable, 1000);
		CardView native_ad = findViewById(R.id.cv_native_ad);
		NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
		// Wrapped in a one-element array below, so the listener gets a mutable holder whose only
		// slot starts as null.
		LinearLayout adView = null;
		NativeBannerAd nativeBannerAd;
		nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
		NativeAdListener listener = new NativeBannerAdListener(this,native_ad,nativeBannerAd,this,new LinearLayout[]{adView},nativeAdLayout);
		// Asks the ad SDK to cache all media for the ad; load results are delivered to the
		// listener built above.
		nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
				.withAdListener(listener)
				.build());

		ppMain = (PercentRelativeLayout) findViewById(R.id.ppMain);

		btnRetry = (ImageView) findViewById(R.id.iv_retry);

		ivBack = (ImageView) findViewById(R.id.back);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Songs");


		//Recycle View
		listView = (RecyclerView) findViewById(R.id.listView);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		// Must exist before the first loadSongs, because the response handler appends to it
		// without a null check.
		songList = new ArrayList<>();
		//onRefresh
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					loadSongs();
				}catch (Exception e){

				}

			}
		});
		//Load Songs
		try{
			loadSongs();
		}catch (Exception e){

		}
		//Retry
		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Offline taps only show a toast and leave the current no-internet view as it is.
				if (isNetworkAvailable()) {
					loadSongs();
				}
				else
				{

					Toast.makeText(SongFragment.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();

				}
			}
		});

	}

	@Override
	public void onResume() {

		super.onResume();

		// A new interstitial object is created and loaded on every resume, replacing the previous
		// reference; its listener is attached after loadAd is called.
		interstitialHelper = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialHelper.setAdUnitId(getResources().getString(R.string.admob_inter));
		interstitialHelper.loadAd(new AdRequest(new AdRequest.Builder()));
		interstitialHelper.setAdListener(new AdMobInterstitialListener(this));


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);

		if (interstitialAd != null) {
			interstitialAd=null;
		}

	}


	public final void loadSongs()
	{
		if (isNetworkAvailable())
		{

			// Online state: show the list and start the spinner; the response handler stops it
			// once the list is filled. A failed request or an answer that is not the expected JSON
			// stops it and shows the retry button instead of the list, keeping the background.
			ppMain.setBackground(getResources().getDrawable(R.drawable.backcat));
			btnRetry.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			swipeRefresh.setRefreshing(true);
			// The response only appends, so clearing first keeps a refresh from duplicating
			// entries; the adapter is told, so it shows no rows the list no longer has.
			if (songList != null)
				songList.clear();
			if (songAdapter != null)
				songAdapter.notifyDataSetChanged();
			// The endpoint is produced at call time by Crypto.decrypt from the fixed hex string.
			String URL =Crypto.decrypt("0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73169E36DAFB39A2464778FBD87ECFF9EE5FFAA185DDE549FDA6377EE5D4F5484D60F931665B7D1E662EC65B407DDD406A");
			// Method 0 is Volley's GET.
			StringRequest stringRequest = new StringRequest(0, URL,
					new Response.Listener() {

						@Override
						public void onResponse(Object o) {
							// The raw Listener type delivers the body as Object; a StringRequest
							// supplies a String, so the cast holds.
							String response = (String) o;

							try {
								JSONObject jsonObject = new JSONObject(response);

								// For a body such as
								// {"data":["songs/Sunrise.png","songs/Rain.png"]}, the two strings
								// are appended to songList in array order.
								JSONArray categoryJsonArray = jsonObject.getJSONArray("data");


								for (int i = 0; i < categoryJsonArray.length(); i++) {
									currentSong = (String) categoryJsonArray.get(i);

									songList.add(currentSong);
								}

								// A new layout manager and adapter are installed on every
								// successful load; the grid has two vertical columns.
								listView.setHasFixedSize(true);
								listView.setLayoutManager(new GridLayoutManager(SongFragment.this, 2, RecyclerView.VERTICAL, false));
								songAdapter = new SongAdapter(songList, SongFragment.this);
								listView.setAdapter(songAdapter);
								swipeRefresh.setRefreshing(false);

							} catch (JSONException e) {
								e.printStackTrace();
								swipeRefresh.setRefreshing(false);
								btnRetry.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}

						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					swipeRefresh.setRefreshing(false);
					btnRetry.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			});

			// A new request queue is created on each call rather than reused.
			Volley.newRequestQueue(SongFragment.this).add(stringRequest);
			return;

		} else {
			// Offline branch: stops any running spinner, swaps in the no-internet background and
			// shows retry in place of the list.
			swipeRefresh.setRefreshing(false);
			ppMain.setBackground(getResources().getDrawable(R.drawable.nointernet));
			btnRetry.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		}

	}

	/**
	 * An inner class, so bindings can use SongFragment.this as the Glide lifecycle owner.
	 */
	public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder>
	{

		public List<String> songPaths;
		public final SongFragment songFragment = SongFragment.this;

		public class SongViewHolder extends RecyclerView.ViewHolder
		{
			public TextView songName;
			public ImageView songImage;


			public SongViewHolder(@NonNull View itemView) {
				super(itemView);
				songName = itemView.findViewById(R.id.tvCatName);
				songImage = itemView.findViewById(R.id.rlMain);
			}
		}
		/**
		 * The context argument is not stored; the list is kept by reference, so later changes to
		 * songList appear after notifyDataSetChanged.
		 */
		public SongAdapter(List<String> songPaths,Context context)
		{
			this.songPaths = songPaths;

		}

		@NonNull
		@Override
		public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_songlist,parent,false);
			return new SongViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull SongViewHolder holder, int position)
		{
			// The label is the last path segment with every ".png" removed, e.g.
			// "songs/Sunrise.png" gives "Sunrise".
			String name = new File(songPaths.get(position)).getName().replace(".png","");
			holder.songName.setText(name);


			// Binding Glide to the activity ties the image load to the activity's lifecycle.
			Glide.with(SongFragment.this)
					.load(songPaths.get(position))
					.into(holder.songImage);

			//click
			holder.songImage.setOnClickListener(new CategoryClickListener(SongAdapter.this,name));

		}
		@Override
		public int getItemCount()
		{
			// The count comes from the shared list, so it follows clears and appends made in
			// loadSongs.
			return songPaths.size();
		}
	}

	public boolean isNetworkAvailable() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A connecting network also counts as available, so a request may start before the link is
		// fully up.
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}
}
