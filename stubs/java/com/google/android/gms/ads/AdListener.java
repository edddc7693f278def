// Stand-in for Google Mobile Ads' AdListener (ad service): of its callbacks only the failed load is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad has loaded; never called, as no load succeeds. */
    public void onAdLoaded() {
    }

    /** The load failed with the given code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad opened. */
    public void onAdOpened() {
    }

    /** The user left the app through the ad. */
    public void onAdLeftApplication() {
    }

    /** The ad closed. */
    public void onAdClosed() {
    }
}
