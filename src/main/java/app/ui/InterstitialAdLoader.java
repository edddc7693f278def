/*
 * Runnable that shows a non-cancelable wait dialog on SongFragment, then loads a Facebook
 * interstitial and shows it as soon as it loads. The fragment's progressDialog and interstitialAd
 * fields are the shared state, read or nulled by the callbacks and the 5-second timeout. Whichever
 * comes first closes the dialog: the timeout, or a load or error callback. The timeout also nulls
 * interstitialAd, so a later onAdLoaded finds it null and shows nothing.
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
import evrarix.setcallertune.activity.SongFragment;

public class InterstitialAdLoader implements Runnable {
    public final SongFragment fragment;
    public final Context context;

    public InterstitialAdLoader(SongFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        fragment.progressDialog = new ProgressDialog(context, R.style.s_FbAdDialogStyle);
        fragment.progressDialog.setMessage("Please wait ad is loading..");
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();

        // new Handler() with no arguments uses the calling thread's Looper, so run() needs a
        // thread that has one. After 5000 ms, if the dialog is still up, it is closed and
        // interstitialAd is nulled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (fragment.progressDialog.isShowing()) {
                        if (fragment.progressDialog != null) {
                            fragment.progressDialog.dismiss();
                            fragment.interstitialAd = null;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, 5000);


        fragment.progressDialog.setCancelable(false);
        // The ad is created only after the dialog and timeout are set up, using the placement id
        // from the fb_interstitial string resource.
        fragment.interstitialAd = new InterstitialAd(context, fragment.getString(R.string.fb_interstitial));

        // The VIDEO cache flag asks the SDK to cache video assets as part of the load.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fragment.interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdExtendedListener() {

                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // After the user closes the ad, interstitialAd is released so the fragment
                        // no longer holds the shown ad.
                        fragment.interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                        // On failure no ad is shown, and the dialog is closed right away instead
                        // of waiting for the 5-second timeout.
                        fragment.interstitialAd = null;
                        try {
                            if (fragment.progressDialog.isShowing()) {
                                if (fragment.progressDialog != null) {
                                    fragment.progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Both checks matter: the timeout may already have nulled interstitialAd,
                        // and isAdLoaded confirms the ad can be shown.
                        if (fragment.interstitialAd != null && fragment.interstitialAd.isAdLoaded()) {
                            try {
                                if (fragment.progressDialog.isShowing()) {
                                    if (fragment.progressDialog != null) {
                                        fragment.progressDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                            }
                            // The dialog is closed before show() so it does not stay over the
                            // interstitial.
                            fragment.interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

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
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                .build();
        fragment.interstitialAd.loadAd(loadAdConfig);
    }
}
