package evrarix.setcallertune.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import app.ui.FacebookNativeAdListener;
import app.ui.InterstitialAdListener;
import app.ui.InterstitialLoader;
import base.BaseActivity;

import com.google.android.gms.ads.AdRequest;

import evrarix.setcallertune.R;

/**
 * Start screen opened by the splash screens (request 1020): a Facebook native ad, the Facebook
 * interstitial loaded one second after start, an AdMob interstitial shown after Start opens the
 * menu. Back returns result 101 to the splash screen and closes.
 */
public class MyStartActivity extends BaseActivity {
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adHelper;
    public Handler handler;
    public Runnable pendingRunnable;
    public Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_start);

        // Posted with a one-second delay; Back and onDestroy cancel it through this reference.
        handler = new Handler();
        pendingRunnable = new InterstitialLoader(this, this);
        handler.postDelayed(pendingRunnable, 1000);

        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_layout);
        NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_banner_native));
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new FacebookNativeAdListener(this, adContainer, nativeAd, this, nativeAdLayout))
                        .build());

        adHelper = new com.google.android.gms.ads.InterstitialAd(this);
        adHelper.setAdUnitId(getResources().getString(R.string.admob_inter));
        adHelper.setAdListener(new InterstitialAdListener(this));
        adHelper.loadAd(new AdRequest(new AdRequest.Builder()));

        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyStartActivity.this, MyMainActivity.class));
                // The AdMob interstitial shows over the menu only when it has loaded.
                if (adHelper != null && adHelper.isLoaded()) {
                    adHelper.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(pendingRunnable);
        // The splash screen opens the exit screen on result 101.
        setResult(101);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pendingRunnable);
        interstitialAd = null;
    }
}
