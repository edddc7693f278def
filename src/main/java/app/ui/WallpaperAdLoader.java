/*
 * Shows a blocking "ad is loading" dialog on the wallpaper activity, requests an interstitial, and
 * shows the ad once it is loaded, giving up after 5000 ms. The activity's loadingDialog and
 * interstitialAd fields are shared between run, the delayed timeout and the listener callbacks,
 * and each of them reads or clears those fields later. A null interstitialAd means no ad is
 * pending, and that is what stops a late load from being shown after the timeout.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.RewardData;

import java.util.EnumSet;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.WallpaperViewPagerActivity;

public class WallpaperAdLoader implements Runnable {
    public final WallpaperViewPagerActivity activity;
    public final Context context;

    public WallpaperAdLoader(WallpaperViewPagerActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // loadingDialog is assigned on the activity first, because the timeout and every callback
        // read it from there rather than from a local.
        activity.loadingDialog = new ProgressDialog(context,R.style.s_FbAdDialogStyle);
        activity.loadingDialog.setMessage("Please wait ad is loading..");
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();


        // A no-argument Handler attaches to the calling thread's looper, so run has to be invoked
        // on a looper thread such as the main thread.
        Handler handler = new Handler();
        // After 5000 ms, a dialog that is still showing is closed and interstitialAd is cleared.
        // Example: a load done at 2000 ms has already closed the dialog, so this step does
        // nothing. A load done at 7000 ms finds interstitialAd null and is not shown.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (activity.loadingDialog.isShowing())
                    {
                        if (activity.loadingDialog!=null)
                        {
                            activity.loadingDialog.dismiss();
                            activity.interstitialAd=null;
                        }
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                }
            }
        }, 5000);




        activity.loadingDialog.setCancelable(false);
        // The ad unit id comes from the fb_interstitial string, and the new object overwrites any
        // earlier value of activity.interstitialAd.
        activity.interstitialAd= new InterstitialAd(context, activity.getString(R.string.fb_interstitial));
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = activity.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Clearing the field when the ad is closed marks that no ad is pending.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                activity.interstitialAd=null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.i("hr", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());

                // On a load error the ad is dropped and the dialog is closed at once, instead of
                // leaving the user behind a non-cancelable dialog until the timeout.
                activity.interstitialAd=null;
                try {
                    if (activity.loadingDialog.isShowing())
                    {
                        if (activity.loadingDialog!=null)
                        {
                            activity.loadingDialog.dismiss();
                        }
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                }


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback



                if (activity.interstitialAd!=null)
                {
                    // The null check covers a field already cleared by the timeout or an error,
                    // and isAdLoaded confirms the ad is ready before show is called.
                    if (activity.interstitialAd.isAdLoaded())
                    {
                        try {
                            if (activity.loadingDialog.isShowing())
                            {
                                if (activity.loadingDialog!=null)
                                {
                                    activity.loadingDialog.dismiss();
                                }
                            }
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        }
                        activity.interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialActivityDestroyed() {
                // Interstitial Activity was destroyed
            }

            @Override
            public void onRewardedAdCompleted() {
                //Rewarded Ad was completed and user should be rewarded
            }

            @Override
            public void onRewardedAdServerSucceeded() {
                //Rewarded Ad callback to app server succeeded
            }

            @Override
            public void onRewardedAdServerFailed() {
                //Rewarded Ad callback to app server failed
            }
        }).withCacheFlags(java.util.EnumSet.of(CacheFlag.VIDEO))
                .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                .build();

        // load the ad
        activity.interstitialAd.loadAd(loadAdConfig);
    }
}
