/*
 * Sends the user on from the first splash once its interstitial ad closes: the listener keeps that
 * splash activity and uses it to start SecondSplashActivity.
 */
package calronia;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;
import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;

/**
 * The first splash's interstitial listener: when the interstitial closes, SecondSplashActivity
 * opens.
 */
public class InterstitialListener extends AdListener {

    public final FirstSplashActivity activity;

    public InterstitialListener(FirstSplashActivity firstSplashActivity) {
        this.activity = firstSplashActivity;
    }

    @Override
    public void onAdClosed() {
        // This only starts the next screen and does not finish the splash. SkipClickListener
        // finishes it when it shows the ad.
        activity.startActivity(new Intent(activity, SecondSplashActivity.class));
    }
}
