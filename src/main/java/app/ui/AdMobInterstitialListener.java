/*
 * Clears SongFragment's interstitialHelper when an AdMob interstitial closes or fails to load.
 * CategoryClickListener shows that helper only when it is non-null and loaded, so once it is
 * nulled here, later clicks show nothing.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import evrarix.setcallertune.activity.SongFragment;

public class AdMobInterstitialListener extends AdListener {
    public final SongFragment fragment;

    public AdMobInterstitialListener(SongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        fragment.interstitialHelper = null;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        fragment.interstitialHelper = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdLeftApplication() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    @Override
    public void onAdOpened() {
    }
}
