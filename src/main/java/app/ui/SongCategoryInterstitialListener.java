/*
 * Listener for a Google Mobile Ads interstitial shown from the song category list. It is tied to
 * the list item so that close and load-failure events can reset its interstitialAd field; leaving
 * the app is only logged, and the load and open callbacks are empty.
 */
package app.ui;

import android.util.Log;

import evrarix.setcallertune.activity.SongCategoryListItem;

import com.google.android.gms.ads.AdListener;

public class SongCategoryInterstitialListener extends AdListener {
    /**
     * Owner of the interstitialAd field that these callbacks reset.
     */
    public final SongCategoryListItem songItem;

    public SongCategoryInterstitialListener(SongCategoryListItem songItem) {
        this.songItem = songItem;
    }

    @Override
    public void onAdLeftApplication() {

        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    /**
     * Clears songItem.interstitialAd; onAdFailedToLoad does the same and also logs its error
     * code, while onAdLeftApplication only logs.
     */
    @Override
    public void onAdClosed() {
        songItem.interstitialAd = null;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        songItem.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }
}
