/*
 * The menu screen requests one AdMob native ad and sends each of nine buttons to a feature screen.
 * onCreate builds a native ad loader and hands it NativeAdLoadedListener with the inner ad
 * container, video-enabled ad options, and AdMobNativeListener with the ad card and main layout.
 * It then makes an AdLoader from that loader and sends a request. Each call that can throw
 * RemoteException logs it, and setup continues. Every button shares this activity as its click
 * listener, so onClick tells them apart by view id.
 */
package evrarix.setcallertune.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.AdMobNativeListener;
import app.ui.NativeAdLoadedListener;
import base.BaseActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.ads.VideoOptions;

import l5.dl2;
import l5.dm2;
import l5.fb;
import l5.lo2;
import l5.om2;
import l5.oo2;
import l5.ql2;
import l5.s5_2;
import l5.xk2;
import l5.y2_2;
import l5.zl2;

import com.google.android.gms.ads.formats.NativeAdOptions;

import evrarix.setcallertune.R;

/**
 * The menu: an AdMob native ad and one button per feature screen.
 */
public class MyMainActivity extends BaseActivity implements View.OnClickListener {
    public final static int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_main);

        RelativeLayout mainLayout = findViewById(R.id.rl_main);
        LinearLayout mainNativeAdContainer = findViewById(R.id.cv_native_ad);
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);

        String adUnitId = getString(R.string.admob_native);

        Preconditions.checkNotNull(this, "context cannot be null");
        ql2 clientFactory = dm2.j.b;
        fb adapterCreator = new fb();
        // The loader takes this activity as context and the ad unit id read from the admob_native
        // string resource. All of the settings below go onto this one loader before the AdLoader
        // is made from it.
        om2 nativeAdLoader = (om2) new zl2(clientFactory, this, adUnitId, adapterCreator).b(this, false);

        // On a RemoteException this step is only logged, and the ad options and second listener
        // are still attempted.
        try {
            nativeAdLoader.q6(new s5_2(new NativeAdLoadedListener(this, nativeAdContainer)));
        } catch (RemoteException e) {
            o4.a.O1("Failed to add google native ad listener", e);
        }

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        // The video options come from a fresh VideoOptions.Builder, so they carry that builder's
        // default settings.
        adOptionsBuilder.videoOptions = new VideoOptions(new VideoOptions.Builder(), null);
        try {
            nativeAdLoader.O1(new y2_2(adOptionsBuilder.build()));
        } catch (RemoteException e) {
            o4.a.O1("Failed to specify native ad options", e);
        }

        try {
            nativeAdLoader.X5(new xk2(new AdMobNativeListener(this, mainNativeAdContainer, mainLayout)));
        } catch (RemoteException e) {
            o4.a.O1("Failed to set AdListener.", e);
        }

        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(this, nativeAdLoader.z1());
        } catch (RemoteException e) {
            o4.a.K1("Failed to build AdLoader.", e);
        }

        try {
            // The request goes through the AdLoader's own loader and context fields, so it depends
            // on the AdLoader made just above.
            adLoader.loader.p1(dl2.a(adLoader.context, new lo2(new oo2())));
        } catch (RemoteException e) {
            o4.a.K1("Failed to load ad.", e);
        }

        // All nine buttons share this activity as their listener, and onClick works out which one
        // was tapped from its id.
        findViewById(R.id.btn_ringtones).setOnClickListener(this);
        findViewById(R.id.btn_songs).setOnClickListener(this);
        findViewById(R.id.btn_popular).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);
        findViewById(R.id.btn_featured).setOnClickListener(this);
        findViewById(R.id.btn_favourites).setOnClickListener(this);
        findViewById(R.id.btn_name_ringtone).setOnClickListener(this);
        findViewById(R.id.btn_wallpapers).setOnClickListener(this);
        findViewById(R.id.btn_downloads).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case falls out of the switch, and no screen starts.
        switch (v.getId()) {
            case R.id.btn_ringtones:
                startActivity(new Intent(this, CategoryFragment.class));
                break;
            case R.id.btn_songs:
                startActivity(new Intent(this, SongFragment.class));
                break;
            // Popular, new and featured all open FeaturedActivity. They differ only in the TITLE
            // extra, which is "POPULAR", "NEW" or "FEATURED".
            case R.id.btn_popular:
                startActivity(new Intent(this, FeaturedActivity.class).putExtra("TITLE", "POPULAR"));
                break;
            case R.id.btn_new:
                startActivity(new Intent(this, FeaturedActivity.class).putExtra("TITLE", "NEW"));
                break;
            case R.id.btn_featured:
                startActivity(new Intent(this, FeaturedActivity.class).putExtra("TITLE", "FEATURED"));
                break;
            case R.id.btn_favourites:
                startActivity(new Intent(this, RingtoneFavFragment.class));
                break;
            case R.id.btn_name_ringtone:
                startActivity(new Intent(this, RingtoneMakerActivity.class));
                break;
            case R.id.btn_wallpapers:
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
            case R.id.btn_downloads:
                startActivity(new Intent(this, DownloadHomeActivity.class));
                break;
        }
    }
}
