package app.ui;

import android.util.Log;

import j4.c_2;
import evrarix.setcallertune.activity.SongFragment;

/**
 * Both p() and u(int) clear the fragment's interstitialHelper, so CategoryClickListener skips it
 * on later clicks.
 */
public class AdMobInterstitialListener extends c_2 {
    public final SongFragment fragment;

    public AdMobInterstitialListener(SongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void p() {
        fragment.interstitialHelper = null;
    }

    @Override
    public void u(int i) {
        fragment.interstitialHelper = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
    }

    @Override
    public void A() {
    }

    @Override
    public void z() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    @Override
    public void B() {
    }
}
