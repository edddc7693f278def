package app.ui;

import android.util.Log;

import evrarix.setcallertune.activity.FeaturedActivity;

public class FeaturedInterstitialListener extends j4.c_2 {
    public final FeaturedActivity activity;

    public FeaturedInterstitialListener(FeaturedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void z() {

        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    /**
     * Clears activity.adHelper; u does the same and also logs its error code, while z only logs.
     */
    @Override
    public void p() {
        activity.adHelper = null;
    }

    @Override
    public void u(int errorCode) {
        activity.adHelper=null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);

    }

    @Override
    public void A() {

    }

    @Override
    public void B() {

    }
}
