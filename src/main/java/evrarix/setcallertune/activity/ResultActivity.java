/*
 * Loads a Facebook native banner ad into a card. onCreate finds the card and the ad container,
 * then starts the load with ResultBannerAdListener. That listener gets the activity twice, the
 * card, the ad, a holder array and the container.
 */
package evrarix.setcallertune.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import app.ui.ResultBannerAdListener;
import base.BaseActivity;

import evrarix.setcallertune.R;

/**
 * Shows its native banner through ResultBannerAdListener, nothing more.
 */
public class ResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        CardView cardView = findViewById(R.id.cv_native_ad);
        NativeAdLayout adContainer = findViewById(R.id.native_banner_ad_container);
        // A one-slot array whose slot is still null here. The listener receives the array itself,
        // so anything it stores in the slot can be seen through this reference.
        LinearLayout[] adView = new LinearLayout[1];
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of the load.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new ResultBannerAdListener(this, cardView, nativeBannerAd, this, adView, adContainer))
                        .build());
    }
}
