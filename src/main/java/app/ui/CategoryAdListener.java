package app.ui;

import android.util.Log;

import evrarix.setcallertune.activity.CategoryFragment;

import com.google.android.gms.ads.AdListener;

/**
 * Clears the fragment's interstitialHelper on u and p, so later item clicks skip showing it.
 */
public class CategoryAdListener extends AdListener {
    public final CategoryFragment fragment;

    public CategoryAdListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
    }

    /**
     * Nulling the helper makes CategoryItemClickListener's null check fail until a new one is
     * assigned. The code i is only logged.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        // Code to be executed when an ad request fails.

        fragment.interstitialHelper=null;
        Log.i("dsityadmobintr","onAdFailedToLoad: "+i);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
        Log.i("dsityadmobintr","onAdLeftApplication: ");
    }

    @Override
    public void onAdClosed() {
        fragment.interstitialHelper=null;
    }
}
