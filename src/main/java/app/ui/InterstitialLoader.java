/*
 * Shows a blocking progress dialog and loads an Audience Network interstitial into
 * MyStartActivity, showing it as soon as it loads. A five-second timer and the error callback both
 * dismiss the dialog, so the wait is bounded; the timer also clears the activity's interstitialAd.
 * The dialog and the ad live in activity fields, so the timer and callbacks act on whatever the
 * activity holds when they fire.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.RewardData;

import java.util.EnumSet;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.MyStartActivity;

public class InterstitialLoader implements Runnable {
    public final MyStartActivity activity;
    public final Context context;

    public InterstitialLoader(MyStartActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    @Override
    public void run() {
        activity.progressDialog = new ProgressDialog(context, R.style.s_FbAdDialogStyle);
        activity.progressDialog.setMessage("Please wait ad is loading..");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // After 5000 ms, a dialog still showing means the ad has neither loaded nor failed; the
        // dialog is dismissed and interstitialAd cleared, so a later onAdLoaded finds null and
        // does not show the ad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity.progressDialog.isShowing()) {
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                            activity.interstitialAd = null;
                        }
                    }
                } catch (Exception e) {
                }

            }
        }, 5000);

        activity.progressDialog.setCancelable(false);
        // The placement ID comes from a string resource; the new ad replaces any previous
        // reference held by the activity.
        activity.interstitialAd = new InterstitialAd(context, activity.getString(R.string.fb_interstitial));
        final InterstitialAd.InterstitialLoadAdConfig loadConfig = activity.interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        activity.interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        activity.interstitialAd = null;
                        try {
                            if (activity.progressDialog.isShowing()) {
                                if (activity.progressDialog != null) {
                                    activity.progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                            try {
                                if (activity.progressDialog.isShowing()) {
                                    if (activity.progressDialog != null) {
                                        activity.progressDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                            }
                            activity.interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }
                })
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10)).build();
        // loadAd returns at once; the result arrives through the listener above.
        activity.interstitialAd.loadAd(loadConfig);
    }
}
