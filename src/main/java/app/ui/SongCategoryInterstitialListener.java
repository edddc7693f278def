package app.ui;

import android.util.Log;

import evrarix.setcallertune.activity.SongCategoryListItem;

public class SongCategoryInterstitialListener extends j4.c_2 {
    public final SongCategoryListItem songItem;

    public SongCategoryInterstitialListener(SongCategoryListItem songItem) {
        this.songItem = songItem;
    }

    @Override
    public void z() {

        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    /**
     * Clears songItem.interstitialAd; u does the same and also logs its error code, while z only
     * logs.
     */
    @Override
    public void p() {
        songItem.interstitialAd = null;
    }

    @Override
    public void u(int errorCode) {
        songItem.interstitialAd = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
    }

    @Override
    public void A() {

    }

    @Override
    public void B() {

    }
}
