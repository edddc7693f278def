package app.ui;

import android.util.Log;

import evrarix.setcallertune.activity.CategoryListItem;

import com.google.android.gms.ads.AdListener;

/**
 * Clears the activity's interstitialAd on u and p. The code i is only logged.
 */
public class ListItemAdListener extends AdListener {
    public final CategoryListItem activity;

    public ListItemAdListener(CategoryListItem activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Code to be executed when an ad request fails.
        activity.interstitialAd=null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd=null;
    }
}
