package calronia;

import android.content.Intent;

import j4.c_2;

import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;
import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;

/**
 * The first splash's interstitial listener: when the interstitial closes, SecondSplashActivity
 * opens.
 */
public class InterstitialListener extends c_2 {

    public final FirstSplashActivity activity;

    public InterstitialListener(FirstSplashActivity firstSplashActivity) {
        this.activity = firstSplashActivity;
    }

    @Override
    public void p() {
        activity.startActivity(new Intent(activity, SecondSplashActivity.class));
    }
}
