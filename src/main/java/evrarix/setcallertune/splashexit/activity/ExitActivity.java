/*
 * Shows a grid of AppItem entries when the user is leaving the app. onCreate builds the grid and a
 * full-screen thank-you dialog with its buttons, then calls fetchApps. Online, fetchApps shows any
 * list already held in NetworkUtils and starts a fresh fetch; offline, it reads cached JSON
 * instead. Fetch results come back through onAppsLoaded, which also stores them in
 * NetworkUtils.exitApps for later visits. A connectivity receiver is registered on resume and
 * unregistered on pause, and pressing back opens ThankYouActivity and finishes this one.
 */
package evrarix.setcallertune.splashexit.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.AppGridAdapter;

import calronia.AppItemClickListener;
import calronia.ExitButtonListener;
import calronia.ExitKeyListener;
import calronia.FeedbackClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import loader.AppListLoader;

import evrarix.setcallertune.R;

import model.AppItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import receiver.NetworkReceiver;

import utils.NetworkUtils;

public class ExitActivity extends AppCompatActivity implements AppListLoader.Callback {

    public AppListLoader appLoader;
    public BroadcastReceiver networkReceiver;

    public GridView appGrid;
    public ArrayList<AppItem> appList;

    public Dialog thankYouDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_activity_exit);

        appLoader = new AppListLoader();
        appList = new ArrayList<>();
        appGrid = findViewById(R.id.gvAppList);
        appGrid.setOnItemClickListener(new AppItemClickListener(this));

        // Built up front with a translucent full-screen theme and stretched to the whole window;
        // its key presses go to ExitKeyListener.
        thankYouDialog = new Dialog(ExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        thankYouDialog.setContentView(R.layout.ad_dailog_thank_you);
        thankYouDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        thankYouDialog.setOnKeyListener(new ExitKeyListener(this));

        Typeface type = Typeface.createFromAsset(getAssets(), "teen.ttf");

        LinearLayout nativeAdContainer = thankYouDialog.findViewById(R.id.native_ad_container);

        TextView exitMessage = thankYouDialog.findViewById(R.id.exit_msg);

        TextView textTitle = thankYouDialog.findViewById(R.id.txt1);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        Typeface typefaceTitle = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");

        exitMessage.setTypeface(typeface);
        textTitle.setTypeface(typefaceTitle);

        exitMessage.setText("♥ For using " + getString(R.string.app_name) + " ♥");

        TextView exitDialog = thankYouDialog.findViewById(R.id.exit_dialog);
        exitDialog.setTypeface(type);
        exitDialog.setOnClickListener(new ExitButtonListener(this));

        TextView sendFeedback = thankYouDialog.findViewById(R.id.send_feedback);
        sendFeedback.setTypeface(type);
        sendFeedback.setOnClickListener(new FeedbackClickListener(this));

        fetchApps();
    }

    /**
     * Online, the held list gives an immediate grid while the fetch runs, and the fetch result
     * replaces it through onAppsLoaded; offline, only the cached "exit_json" text is used.
     */
    public void fetchApps() {
        if (NetworkUtils.isOnline(this)) {
            if (NetworkUtils.exitApps.size() > 0) {
                showApps(NetworkUtils.exitApps);
            }
            appLoader.fetch(this, "app_link/mobi_productivity_app_exit", true);
        } else {
            String exitJson = NetworkUtils.readCache(this, "exit_json");
            // A missing or empty cache leaves the grid as laid out.
            if (!TextUtils.isEmpty(exitJson)) {
                try {
                    JSONObject json_data = new JSONObject(exitJson);
                    // The cache is used only when status is true; ac_link and privacy_link replace
                    // the shared links only when non-empty, and an empty data array shows nothing.
                    if (json_data.getBoolean("status")) {
                        if (json_data.optString("ac_link") != null && !TextUtils.isEmpty(json_data.optString("ac_link"))) {
                            NetworkUtils.acLink = json_data.optString("ac_link");
                        }

                        if (json_data.optString("privacy_link") != null && !TextUtils.isEmpty(json_data.optString("privacy_link"))) {
                            NetworkUtils.privacyLink = json_data.optString("privacy_link");
                        }

                        JSONArray result = json_data.getJSONArray("data");
                        if (result.length() != 0) {
                            ArrayList<AppItem> exitApps = appLoader.parse(result);
                            showApps(exitApps);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> exitApps, boolean exit) {
        // A null or empty result becomes an empty list, so showApps clears the grid instead of
        // failing on null.
        if (exitApps == null || exitApps.size() <= 0) {
            exitApps = new ArrayList<>();
        }
        NetworkUtils.exitApps = exitApps;
        showApps(exitApps);
    }

    @Override
    public void onBackPressed() {

        // The activity finishes right after starting ThankYouActivity, so back leaves through that
        // screen rather than returning here.
        startActivityForResult(new Intent(ExitActivity.this, ThankYouActivity.class), 1023);
        ExitActivity.this.finish();

    }


    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume and dropped on pause, so each register is paired
        // with one unregister.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    /**
     * appList is cleared and refilled item by item, then a new adapter over appList is set on the
     * UI thread; an empty list clears the grid but still makes it visible.
     */
    public final void showApps(ArrayList<AppItem> items) {
        appList.clear();
        for (int j = 0; j < items.size(); j++) {
            appList.add(items.get(j));
            Log.d("size", "setRecyclerView: " + appList.size());
        }
        final AppGridAdapter adapter = new AppGridAdapter(this, appList);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appGrid.setAdapter(adapter);
            }
        });
        appGrid.setVisibility(View.VISIBLE);
    }
}
