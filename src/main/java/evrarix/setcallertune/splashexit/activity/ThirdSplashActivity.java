/*
 * Runs the last splash screen: it creates the Set Caller Tune folder on external storage, copies
 * the bundled tunes into it, wires its buttons and fills a horizontal list of promoted apps.
 * Online, the list starts from NetworkUtils.splashApps while AppListLoader fetches a new one that
 * arrives through onAppsLoaded. Offline, it is rebuilt from the cached splash JSON. onCreate and
 * onResume both call initViews, so a first start binds the views and builds the list twice. A
 * NetworkReceiver lives from each resume to the next pause, and back closes with result code 101.
 */
package evrarix.setcallertune.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import adapter.AppRecyclerAdapter;

import app.calronia.BackKeyBlocker;
import base.BaseActivity;

import loader.AppListLoader;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.MyStartActivity;

import model.AppItem;

import receiver.NetworkReceiver;

import utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSplashActivity extends BaseActivity implements AppListLoader.Callback, View.OnClickListener {
    public RecyclerView appList;
    public AppListLoader appListLoader;
    public android.app.Dialog loadingDialog;
    public NetworkReceiver connectivityReceiver;
    public AppRecyclerAdapter adapter;
    public ImageView startButton, moreButton, rateButton, shareButton,
            creationButton, privacyButton;
    /**
     * Holds the URI of the last shared image. The rate case uses its own local uri, which shadows
     * this field.
     */
    public Uri uri;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_start:
                Intent intent = new Intent(ThirdSplashActivity.this, MyStartActivity.class);
                startActivity(intent);
                break;
            case R.id.image_rate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ad_more:

                try {
                    // The link comes from NetworkUtils.acLink, which the offline path in initViews
                    // may overwrite from the cached JSON. Any failure to start the view, not only
                    // a missing store app, ends in the same toast.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkUtils.acLink));
                    startActivity(intent1);
                } catch (Exception e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ad_share:
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.banner);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                // The same image.png in the external cache is rewritten on every share, at full
                // PNG quality. A write failure is rethrown unchecked and is not handled here.
                File imageFile = new File(getExternalCacheDir() + "/" + "image.png");
                try {
                    FileOutputStream imageOut = new FileOutputStream(imageFile);
                    icon.compress(Bitmap.CompressFormat.PNG, 100, imageOut);
                    imageOut.flush();
                    imageOut.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

                // From Android M on, the file goes out as a content URI. The authority is the
                // package name plus .provider, which must match a FileProvider declared for the
                // app, or getUriForFile throws IllegalArgumentException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.uri = FileProvider.getUriForFile(
                            this,
                            getPackageName() + ".provider",
                            imageFile);
                } else {
                    this.uri = Uri.fromFile(imageFile);
                }
                share.putExtra(Intent.EXTRA_STREAM, this.uri);
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
            case R.id.privacy:
                // WebActivity opens only when the device is online and a privacy link is known.
                // Both other cases show the same no-connection toast.
                if (NetworkUtils.isOnline(this)) {
                    if (NetworkUtils.privacyLink != null) {
                        intent = new Intent(ThirdSplashActivity.this, WebActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_third_splash);
        // The folder name must match the one in the copy path below. exists() alone decides, since
        // isDirectory() is true only for an existing path. The result of mkdirs() is only logged.
        File appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Set Caller Tune");
        if (appDirectory.exists() || appDirectory.isDirectory()) {
            Log.e("CreateDir", "App dir already exists");
        } else {
            Log.e("CreateDir", appDirectory.mkdirs() ? "App dir created" : "Unable to create app dir!");
        }
        // Copy the bundled tunes from assets/Music into the app folder on external storage
        try {
            AssetManager assetManager = getAssets();
            // Every entry except images and js, compared ignoring case, is copied, overwriting any
            // file of the same name. An exception from opening an entry, such as a subfolder,
            // jumps to the catches below and stops the copy of all later entries.
            String[] files = assetManager.list("Music");
            for (int i = 0; i < files.length; i++) {
                if (!files[i].toString().equalsIgnoreCase("images") && !files[i].toString().equalsIgnoreCase("js")) {
                    Log.e("abc", "ajduijhdijdi");
                    InputStream in = assetManager.open("Music/" + files[i]);
                    OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "Set Caller Tune/" + files[i]);
                    copyStream(in, out);
                }

            }

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        appListLoader = new AppListLoader();
        initViews();

        // The dialog fills the screen with a translucent theme, and its key events go to
        // BackKeyBlocker.
        loadingDialog = new android.app.Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(R.layout.ad_loding_dailog);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BackKeyBlocker backHandler = new BackKeyBlocker(this);
        loadingDialog.setOnKeyListener(backHandler);

    }

    /**
     * Each call sets the click listeners again and, when online, starts another fetch. Cached
     * items are shown first only if splashApps is non-empty.
     */
    public final void initViews() {
        LinearLayout ll_start_more = findViewById(R.id.start_more);
        appList = findViewById(R.id.rvApplist);
        startButton = findViewById(R.id.ad_start);
        startButton.setOnClickListener(this);
        creationButton = findViewById(R.id.ad_creation);
        creationButton.setOnClickListener(this);
        moreButton = findViewById(R.id.ad_more);
        moreButton.setOnClickListener(this);
        rateButton = findViewById(R.id.image_rate);
        rateButton.setOnClickListener(this);

        privacyButton = findViewById(R.id.privacy);
        privacyButton.setOnClickListener(this);
        shareButton = findViewById(R.id.ad_share);
        shareButton.setOnClickListener(this);

        if (NetworkUtils.isOnline(this)) {
            // A shuffled copy of the cached list is shown at once, leaving the cached order
            // unchanged. The load below replaces it through onAppsLoaded.
            if (NetworkUtils.splashApps.size() > 0) {
                ArrayList<AppItem> data = new ArrayList<>();
                data.addAll(NetworkUtils.splashApps);
                Collections.shuffle(data);
                showAdapter(data);
            }
            appListLoader.fetch(this, "app_link/mobi_productivity_app_splash", false);
        } else {
            // Offline, the list is rebuilt from the last cached splash_json. A missing or
            // non-boolean status throws JSONException, as does any other parse error; it is caught
            // and leaves the list as it was.
            String splashjson = NetworkUtils.readCache(ThirdSplashActivity.this, "splash_json");
            if (!TextUtils.isEmpty(splashjson)) {
                try {

                    JSONObject jsonObject = new JSONObject(splashjson);
                    boolean status = jsonObject.getBoolean("status");

                    if (status) {
                        // optString returns an empty string for a missing key, so the isEmpty test
                        // is what keeps the previous link when the cache has none.
                        if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                            NetworkUtils.acLink = jsonObject.optString("ac_link");
                        }
                        if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                            NetworkUtils.privacyLink = jsonObject.optString("privacy_link");
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty data array leaves the list untouched. Otherwise a shuffled copy
                        // of the parsed items is shown.
                        if (jsonArray.length() != 0) {
                            ArrayList<AppItem> shuffledApps = new ArrayList<>();
                            shuffledApps.addAll(appListLoader.parse(jsonArray));
                            Collections.shuffle(shuffledApps);
                            showAdapter(shuffledApps);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Items scroll sideways. setHasFixedSize tells RecyclerView that the view's own size does
        // not change with its contents.
        appList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ThirdSplashActivity.this, LinearLayoutManager.HORIZONTAL, false);
        appList.setLayoutManager(linearLayoutManager);
    }


    /**
     * Takes ownership of both streams and closes them, also after a failed copy. Errors are
     * logged, not thrown, so callers cannot tell a partial copy from a full one.
     */
    public static void copyStream(InputStream input,
                                  OutputStream output) {

        try {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 only at end of stream, and only bytesRead bytes are written each
            // pass, e.g. a 2500-byte file goes out as 1024, 1024 and 452 bytes.
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            input.close();
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ass", "" + e);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.e("ass1", "" + e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ass2", "" + e);
        } finally {
            // Closes both streams again, which covers the failure paths. Errors from closing are
            // ignored.
            try { input.close(); output.close(); } catch (Exception e) { }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered by the matching onResume, so registrations and
        // unregistrations stay paired.
        unregisterReceiver(this.connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
        // A fresh receiver is made on every resume and listens for connectivity changes until the
        // next pause.
        this.connectivityReceiver = new NetworkReceiver(this);
        registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Makes the list visible and sets a new adapter over the given items, replacing any earlier
     * one.
     */
    public final void showAdapter(final ArrayList<AppItem> data) {
        appList.setVisibility(View.VISIBLE);
        adapter = new AppRecyclerAdapter(ThirdSplashActivity.this, data);
        appList.setAdapter(adapter);
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean exit) {
        // A null or empty result is replaced by a new empty list, so the NetworkUtils fields are
        // never set to null here. Exit results are only stored. Splash results are stored and a
        // shuffled copy is shown, which leaves the stored order intact; an empty result still
        // shows an empty, visible list.
        if (exit) {
            if (apps == null || apps.size() <= 0) {
                apps = new ArrayList<>();
            }
            NetworkUtils.exitApps = apps;
        } else {
            if (apps == null || apps.size() <= 0) {
                apps = new ArrayList<>();
            }
            NetworkUtils.splashApps = apps;
            ArrayList<AppItem> data = new ArrayList<>();
            data.addAll(NetworkUtils.splashApps);
            Collections.shuffle(data);
            showAdapter(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Sets result code 101 for the caller that started this screen for a result, then closes.
        setResult(101);
        finish();
    }
}
