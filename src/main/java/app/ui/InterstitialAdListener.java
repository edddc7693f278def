/*
 * Reacts to interstitial ad events from the Google Mobile Ads SDK for MyStartActivity: a failed
 * load or a closed ad clears the activity's adHelper field, and failures and leaving the app are
 * logged.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import evrarix.setcallertune.activity.MyStartActivity;

public class InterstitialAdListener extends AdListener {
    public final MyStartActivity activity;

    public InterstitialAdListener(MyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adHelper = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        activity.adHelper = null;
    }

    @Override
    public void onAdLeftApplication() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");

    }
}
