package app.ui;

import android.util.Log;

import evrarix.setcallertune.activity.CategoryListItem;

/**
 * Clears the activity's interstitialAd on u and p. The code i is only logged.
 */
public class ListItemAdListener extends j4.c_2 {
    public final CategoryListItem activity;

    public ListItemAdListener(CategoryListItem activity) {
        this.activity = activity;
    }

    @Override
    public void A() {
    }

    @Override
    public void u(int i) {
        // Code to be executed when an ad request fails.
        activity.interstitialAd=null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
    }

    @Override
    public void B() {
    }

    @Override
    public void z() {
        // Code to be executed when the user has left the app.
        Log.i("dsityadmobintr", "onAdLeftApplication: ");
    }

    @Override
    public void p() {
        activity.interstitialAd=null;
    }
}
