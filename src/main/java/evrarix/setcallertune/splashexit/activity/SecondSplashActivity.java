/*
 * Runs the second splash screen: a native banner ad, a three-column list of AppItem entries, and
 * start, rate and more-apps buttons handled in onClick. On creation it also starts a background
 * check of the Play Store version, asks for storage permissions and, when the app may not change
 * system settings, opens that settings screen. Start opens MyStartActivity with code 1020; when
 * that returns result 101, ExitActivity opens with code 1023 and this screen finishes. Lists
 * arrive through onAppsLoaded, and a connectivity receiver is held only between onResume and
 * onPause.
 */
package evrarix.setcallertune.splashexit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.AppRecyclerAdapter;

import androidx.core.app.ActivityCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import calronia.LaterButtonListener;
import app.ui.NativeBannerAdListener;
import calronia.SplashBaseActivity;
import calronia.UpdateButtonListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loader.AppListLoader;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.MyStartActivity;

import model.AppItem;

import receiver.NetworkReceiver;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;

import utils.NetworkUtils;

public class SecondSplashActivity extends SplashBaseActivity implements AppListLoader.Callback, View.OnClickListener {

    /**
     * Static, so it is shared across instances; onPostExecute shows the update dialog only while
     * it is "0", and this class never changes it.
     */
    public static String dialogState = "0";

    /**
     * Installed version name; it stays null if the package lookup throws, and then no update
     * dialog appears.
     */
    public String versionName;
    public ImageView mStartBtn, mRateBtn, mMoreAppsBtn;

    public TextView updateButton;
    public ImageView laterButton;

    public AppListLoader appLoader;
    public NetworkReceiver networkReceiver;

    public RecyclerView appRecycler;
    public AppRecyclerAdapter appAdapter;


    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id other than the three buttons does nothing.
        switch (v.getId()) {
            case R.id.iv_start:
                Intent i = new Intent(SecondSplashActivity.this, MyStartActivity.class);
                startActivityForResult(i, 1020);
                break;

            case R.id.iv_rate:
                // The market: scheme needs an app that handles it; when none does, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SecondSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_moreapps:
                // A null acLink makes Uri.parse throw, and a link with no handler makes
                // startActivity throw; both end in the same toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkUtils.acLink));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(SecondSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_second_splash);

        final CardView cardView = findViewById(R.id.cv_native_ad);
        NativeAdLayout adContainer = findViewById(R.id.native_banner_ad_container);
        // A one-element array, so code that holds it can fill its single slot even though the
        // local itself is final.
        final LinearLayout[] adView = new LinearLayout[1];

        NativeBannerAd nativeBannerAd = new NativeBannerAd(SecondSplashActivity.this, getString(R.string.fb_banner_native));
        NativeAdListener nativeAdListener = new NativeBannerAdListener(SecondSplashActivity.this, cardView, nativeBannerAd, SecondSplashActivity.this, adView, adContainer);
        // Loading is asynchronous; the result is handled by NativeBannerAdListener, which also
        // receives the card view and the ad container.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());


        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs in the background; its result is handled in onPostExecute back on the main thread.
        new VersionCheckTask().execute();

        appLoader = new AppListLoader();
        final LinearLayout adBody = findViewById(R.id.native_ad_container);
        appRecycler = findViewById(R.id.rvApplist);
        mStartBtn = findViewById(R.id.iv_start);
        mStartBtn.setOnClickListener(this);
        mRateBtn = findViewById(R.id.iv_rate);
        mRateBtn.setOnClickListener(this);
        mMoreAppsBtn = findViewById(R.id.iv_moreapps);
        mMoreAppsBtn.setOnClickListener(this);

        appRecycler.setHasFixedSize(true);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager galleryLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appRecycler.setLayoutManager(galleryLayoutManager);


        // 6.0 runtime permission

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                List<String> permissionsNeeded = new ArrayList<String>();
                final List<String> permissionsList = new ArrayList<String>();
                if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Write Storage");
                if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                    permissionsNeeded.add("Read Storage");

                // A request goes out only when at least one permission was added to
                // permissionsList, and its answer returns to onRequestPermissionsResult with code
                // 123.
                if (permissionsList.size() > 0) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            123);
                }
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // When the app may not change system settings, the settings screen for this package
            // opens in a new task, without waiting for a result.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Handles the request from onCreate (123) and the request again (1); an empty
            // grantResults, as from a cancelled request, does nothing.
            case 123:
            case 1: {
                boolean writeGranted = false, readGranted = false;
                if (grantResults.length > 0) {
                    // On a grant at index 0, a folder named after the app is made at the root of
                    // external storage if it does not exist yet.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        String appName = getResources().getString(R.string.app_name);

                        File folder = new File(Environment.getExternalStorageDirectory(), "/" + appName);
                        if (!folder.exists()) {
                            boolean success = folder.mkdir();
                            folder.mkdirs();
                        } else {
                            System.out.println("Can't create folder");
                        }

                        writeGranted = true;
                    } else {
                        writeGranted = false;
                    }

                    // With fewer than two answers this check passes; example: a code 123 request
                    // for one permission, granted, gives length 1 and readGranted true.
                    if (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        readGranted = true;
                    } else {
                        readGranted = false;
                    }


                    if (writeGranted && readGranted) {

                    } else if (requestCode == 123) {
                        // When a permission of the first request is not granted, five permissions
                        // are requested again, once, with code 1, whose answer is not asked again.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                        }, 1);
                    }
                }
            }
        }

    }


    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean exit) {
        // Splash-list results are stored as splashApps and shown; exit-list results go to exitApps
        // only and are not shown here.
        if (!exit) {
            // A null or empty list becomes an empty list, so showApps and NetworkUtils never get
            // null from here.
            if (apps == null || apps.size() <= 0) {
                apps = new ArrayList<>();
            }
            NetworkUtils.splashApps = apps;
            showApps(apps);
        } else {
            if (apps == null || apps.size() <= 0) {
                apps = new ArrayList<>();
            }
            NetworkUtils.exitApps = apps;
        }
    }

    /**
     * Raw AsyncTask: doInBackground returns the scraped version text or null, and onPostExecute
     * casts it back to String.
     */
    public class VersionCheckTask extends AsyncTask {

        // reads the version shown on the app's Play Store page
        @Override
        public Object doInBackground(Object[] params) {
            String newVersion = null;
            try {
                // The selector below is tied to the markup of this page, which is fetched with
                // hl=it.
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it");
                Connection.Request request = connection.request();
                Validate.isTrue(true, "Timeout milliseconds must be 0 (infinite) or greater");
                // 30,000 ms timeout for the page request.
                request.timeout(30000);
                Validate.notNull("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                        "User agent must not be null");
                connection.request()
                        .header("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                Validate.notNull("http://www.google.com", "Referrer must not be null");
                connection.request().header("Referer", "http://www.google.com");

                // Takes the own text of the eighth element matching ".hAyfc .htlgb"; fewer
                // matches, like any network error, throw into the empty catch and null is
                // returned.
                newVersion = connection.get().select(".hAyfc .htlgb").get(7).ownText();
            } catch (Exception e) {
            }
            return newVersion;
        }


        @Override
        public void onPostExecute(Object s) {
            // The cast holds because doInBackground returns only a String or null.
            String newVersion = (String) s;

            super.onPostExecute(newVersion);
            Log.e("update1", "" + versionName);//current
            Log.e("update1", "" + newVersion);


            // A null or empty store version, or an unknown installed one, shows nothing.
            if (newVersion != null && !newVersion.isEmpty() && versionName != null) {
                try {
                    Float ver = Float.parseFloat(versionName);
                    Float verNew = Float.parseFloat(newVersion);
                } catch (NumberFormatException e) {
                }
                // Versions are compared as exact strings, so "1.0" installed against "1.00" in the
                // store still counts as different and shows the dialog.
                if (!versionName.equals(newVersion)) {
                    Log.e("update1", "Current version " + versionName + "playstore version " + newVersion);


                    final Dialog dialog = new Dialog(SecondSplashActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // A transparent window background lets only the layout's own shape show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.ad_update_dailog);


                    laterButton = dialog.findViewById(R.id.letterBtn);
                    updateButton = dialog.findViewById(R.id.updateBtn);

                    laterButton.setOnClickListener(new LaterButtonListener(this, dialog));
                    updateButton.setOnClickListener(new UpdateButtonListener(this, dialog));

                    String msg = "";
                    if (dialogState.equals("0")) {
                        msg = "open";
                        // The check can finish after this activity is gone, when show may throw;
                        // the empty catch drops that.
                        try {
                            dialog.show();
                        } catch (Exception e) {

                        }
                    } else {
                        msg = "close";

                    }
                    Log.e("aks", msg);
                }

            }
            Log.e("update", "Current version " + versionName + "playstore version " + newVersion);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Code 1023 with RESULT_OK finishes this screen.
        if(requestCode == 1023 && resultCode == Activity.RESULT_OK){
            finish();
        }

        // Result 101 from MyStartActivity opens ExitActivity and finishes this screen at once.
        if(requestCode == 1020 && resultCode == 101){
            Intent i = new Intent(SecondSplashActivity.this, ExitActivity.class);
            startActivityForResult(i, 1023);
            finish();
        }



    }

    /**
     * Left empty, so the back button does nothing here.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("Low_Memory", "SecondSplashActivity low memory jordan");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver made in onResume, which always runs before onPause, so the
        // field is set by then.
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver is made on each resume, matching the unregister in onPause.
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, filter);
    }


    /**
     * The list is made visible first and a new adapter is created for each call; an empty list
     * leaves the list visible with no items.
     */
    public final void showApps(ArrayList<AppItem> items) {
        appRecycler.setVisibility(View.VISIBLE);
        appAdapter = new AppRecyclerAdapter(this, items);
        appRecycler.setAdapter(appAdapter);
    }


}
