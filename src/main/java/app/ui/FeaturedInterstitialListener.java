/*
 * Listener for a Google Mobile Ads interstitial on the featured screen. It holds the activity so
 * that close and load-failure events can drop its adHelper reference; the load and open callbacks
 * are empty.
 */
package app.ui;

import android.util.Log;

import evrarix.setcallertune.activity.FeaturedActivity;

import com.google.android.gms.ads.AdListener;

public class FeaturedInterstitialListener extends AdListener {
    /**
     * Owner whose adHelper field is written from the ads callbacks.
     */
    public final FeaturedActivity activity;

    public FeaturedInterstitialListener(FeaturedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLeftApplication() {

        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    /**
     * Clears activity.adHelper; onAdFailedToLoad does the same and also logs its error code,
     * while onAdLeftApplication only logs.
     */
    @Override
    public void onAdClosed() {
        activity.adHelper = null;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adHelper=null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }
}
