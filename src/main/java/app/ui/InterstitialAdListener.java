package app.ui;

import android.util.Log;

import j4.c_2;
import evrarix.setcallertune.activity.MyStartActivity;

public class InterstitialAdListener extends c_2 {
    public final MyStartActivity activity;

    public InterstitialAdListener(MyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void A() {

    }

    @Override
    public void u(int i) {
        // The helper reference is dropped and the code is logged as a load failure.
        activity.adHelper = null;
        Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
    }

    @Override
    public void B() {

    }

    @Override
    public void p() {
        // This also drops the helper reference, the same as the failure path.
        activity.adHelper = null;
    }

    @Override
    public void z() {
        Log.i("dsityadmobintr", "onAdLeftApplication: ");

    }
}
