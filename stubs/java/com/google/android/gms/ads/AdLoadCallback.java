// Stand-in for Google Mobile Ads' AdLoadCallback (ad service): the stand-in only ever reports a failed load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    /** The ad loaded; the ad stand-in never calls it. */
    public void onAdLoaded(T ad) {
    }

    /** The load failed with the given code; called on the main looper. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
