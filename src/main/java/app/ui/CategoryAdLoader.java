/*
 * Shows a blocking "ad is loading" dialog on the fragment, then requests an interstitial and shows
 * it as soon as it loads, giving up after 5000 ms. The fragment's progressDialog and
 * interstitialAd fields are the shared state. run assigns both, and the delayed timeout and the
 * listener callbacks read and clear them later. A null interstitialAd means no ad is pending, and
 * that is what keeps a late load from appearing after the timeout has fired.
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
import evrarix.setcallertune.activity.CategoryFragment;

public class CategoryAdLoader implements Runnable {
    public final CategoryFragment fragment;
    public final Context context;

    public CategoryAdLoader(CategoryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        // The dialog is stored on the fragment before anything else, because the timeout and every
        // listener callback read fragment.progressDialog rather than a local.
        fragment.progressDialog = new ProgressDialog(context,R.style.s_FbAdDialogStyle);
        fragment.progressDialog.setMessage("Please wait ad is loading..");
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();






        // A Handler built with no arguments binds to the looper of the thread calling run, so run
        // must be called on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        // Timeout: if the dialog is still up after 5000 ms, it is closed and interstitialAd is
        // cleared. Example: a load finishing at 3000 ms has already closed the dialog, so this
        // does nothing. A load finishing at 6000 ms finds interstitialAd null and is ignored.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (fragment.progressDialog.isShowing())
                    {
                        if (fragment.progressDialog!=null)
                        {
                            fragment.progressDialog.dismiss();
                            fragment.interstitialAd=null;
                        }
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                }
            }
        }, 5000);





        fragment.progressDialog.setCancelable(false);
        // The ad unit id comes from the fb_interstitial string resource, and the new object
        // overwrites whatever fragment.interstitialAd held before.
        fragment.interstitialAd= new InterstitialAd(context, fragment.getString(R.string.fb_interstitial));
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fragment.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Clearing the field once the user closes the ad marks that no ad is pending.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                fragment.interstitialAd=null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.i("hr", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());

                // On a load error the ad is dropped and the waiting dialog is closed, so the user
                // is not left behind a non-cancelable dialog until the timeout.
                fragment.interstitialAd=null;
                try {
                    if (fragment.progressDialog.isShowing())
                    {
                        if (fragment.progressDialog!=null)
                        {
                            fragment.progressDialog.dismiss();
                        }
                    }
                } catch (final Exception e) {
                    // Handle or log or ignore
                }


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (fragment.interstitialAd!=null)
                {
                    // Both checks are needed. The field may already have been cleared by the
                    // timeout or an error, and isAdLoaded confirms the object is ready before show
                    // is called.
                    if (fragment.interstitialAd.isAdLoaded())
                    {
                        try {
                            if (fragment.progressDialog.isShowing())
                            {
                                if (fragment.progressDialog!=null)
                                {
                                    fragment.progressDialog.dismiss();
                                }
                            }
                        } catch (final Exception e) {
                            // Handle or log or ignore
                        }
                        fragment.interstitialAd.show();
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
        fragment.interstitialAd.loadAd(loadAdConfig);
    }
}
