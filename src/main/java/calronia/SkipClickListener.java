package calronia;

import android.content.Intent;
import android.view.View;

import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;
import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;

/**
 * Shows the loaded interstitial (whose close opens SecondSplashActivity), else opens
 * SecondSplashActivity at once; the splash closes either way.
 */
public class SkipClickListener implements View.OnClickListener {

    public final FirstSplashActivity activity;

    public SkipClickListener(FirstSplashActivity firstSplashActivity) {
        this.activity = firstSplashActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.startActivity(new Intent(activity, SecondSplashActivity.class));
        }
        activity.finish();
    }
}
