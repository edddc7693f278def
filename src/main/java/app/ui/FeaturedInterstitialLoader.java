/*
 * Shows a non-cancelable progress dialog while an interstitial loads, then shows the ad as soon as
 * it is ready. It creates a plain Handler, so it must run on a thread with a Looper. The
 * activity's progressDialog and interstitialAd fields are shared state: the load listener and a
 * five-second timeout both dismiss the dialog. Clearing interstitialAd is how the timeout, an
 * error or a dismissal stop the ad from being shown or reused.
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

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.FeaturedActivity;

public class FeaturedInterstitialLoader implements Runnable {
    public final FeaturedActivity activity;
    public final Context context;

    public FeaturedInterstitialLoader(FeaturedActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {

        // Replaces any earlier dialog in the activity field. The timeout and listener callbacks
        // read this field, not a local copy, so they act on whichever dialog is current when they
        // fire.
        activity.progressDialog = new ProgressDialog(context, R.style.s_FbAdDialogStyle);
        activity.progressDialog.setMessage("Please wait ad is loading..");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();

        // Give up on the ad if it is still loading after five seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Fires after 5 * 1000 = 5000 ms; if the dialog is still up the ad has not loaded,
                // so the dialog is dismissed and interstitialAd cleared. A later onAdLoaded then
                // sees null and shows nothing. If progressDialog is null, isShowing throws before
                // the inner check and the empty catch swallows it.
                try {
                    if (activity.progressDialog.isShowing()) {
                        ProgressDialog progressDialog = activity.progressDialog;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            activity.interstitialAd = null;
                        }
                    }
                } catch (Exception e) {

                }

            }
        }, 5 * 1000);

        activity.progressDialog.setCancelable(false);

        // The placement ID comes from the fb_interstitial string resource; the ad is stored on the
        // activity so the callbacks and the timeout share it.
        activity.interstitialAd = new InterstitialAd(context, activity.getString(R.string.fb_interstitial));

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = activity.interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        activity.interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                        // Clears the ad and closes the dialog so the user is not left blocked
                        // after a failed load.
                        activity.interstitialAd = null;

                        try {
                            if (activity.progressDialog.isShowing()) {
                                ProgressDialog progressDialog = activity.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {
                    }

                    // Checks the activity field rather than the ad argument, which is how the
                    // timeout cancels a slow load; the dialog is dismissed before show so it is
                    // gone when the user returns from the ad.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {

                            try {
                                if (activity.progressDialog.isShowing()) {
                                    ProgressDialog progressDialog = activity.progressDialog;
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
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
                    public void onRewardedAdCompleted() {
                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }
                })
                .withCacheFlags(java.util.EnumSet.of(CacheFlag.VIDEO))
                .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                .build();

        // Loading is asynchronous: run returns at once, and every outcome arrives through the
        // listener above or the timeout.
        activity.interstitialAd.loadAd(loadAdConfig);

    }
}
