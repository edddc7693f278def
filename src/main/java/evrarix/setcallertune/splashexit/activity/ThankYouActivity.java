/*
 * Shows a full-screen exit screen that requests one native ad, plays a bundled GIF and offers
 * three image buttons. The ad loader is built first and then receives a native-ad listener, ad
 * options carrying video options from a fresh builder, and an ad listener. Each of these
 * registrations only logs a RemoteException. After that the AdLoader is wrapped and the request is
 * sent. The GIF goes through Glide with a signature keyed on the app version and night mode. Rate
 * opens the store page, no closes this screen and starts SecondSplashActivity, yes only closes it,
 * and the back key is ignored.
 */
package evrarix.setcallertune.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.ads.VideoOptions;

import java.util.UUID;

import com.bumptech.glide.load.Key;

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

import app.calronia.ExitNativeAdRenderer;
import app.calronia.AdContainerListener;
import base.BaseActivity;

import evrarix.setcallertune.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.signature.ObjectKey;

public class ThankYouActivity extends BaseActivity {
    public final static int DEFAULT_FLAG = 0;
    public ImageView yesButton, noButton, rateButton, gifImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_thank_you);

        LinearLayout mainNativeAdContainer = findViewById(R.id.cv_native_ad);
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);

        String adUnitId = getString(R.string.admob_native);

        Preconditions.checkNotNull(this, "context cannot be null");
        ql2 clientFactory = dm2.j.b;
        fb adapterCreator = new fb();
        om2 nativeAdLoader = (om2) new zl2(clientFactory, this, adUnitId, adapterCreator).b(this, false);

        ExitNativeAdRenderer nativeAdListener = new ExitNativeAdRenderer(this, nativeAdContainer);
        try {
            nativeAdLoader.q6(new s5_2(nativeAdListener));
        } catch (RemoteException e) {
            o4.a.O1("Failed to add google native ad listener", e);
        }

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions adOptions = adOptionsBuilder.build();

        try {
            nativeAdLoader.O1(new y2_2(adOptions));
        } catch (RemoteException e) {
            o4.a.O1("Failed to specify native ad options", e);
        }

        // The ad listener gets the outer container cv_native_ad, while the renderer above draws
        // into the inner native_ad_container.
        AdContainerListener adListener = new AdContainerListener(this, mainNativeAdContainer);
        try {
            nativeAdLoader.X5(new xk2(adListener));
        } catch (RemoteException e) {
            o4.a.O1("Failed to set AdListener.", e);
        }

        AdLoader adLoader = null;
        try {
            // z1() is read only after all three registrations have been attempted, so the AdLoader
            // wraps the loader that the listeners and options were handed to.
            adLoader = new AdLoader(this, nativeAdLoader.z1());
        } catch (RemoteException e) {
            o4.a.K1("Failed to build AdLoader.", e);
        }

        oo2 requestBuilder = new oo2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        lo2 request = new lo2(requestBuilder);
        try {
            adLoader.loader.p1(dl2.a(adLoader.context, request));
        } catch (RemoteException e) {
            o4.a.K1("Failed to load ad.", e);
        }

        noButton = findViewById(R.id.iv_no);
        yesButton = findViewById(R.id.iv_yes);
        rateButton = findViewById(R.id.iv_rate);
        gifImage = findViewById(R.id.gifImg);

        RequestManager requestManager = Glide.with(this);
        RequestBuilder gifRequest = requestManager.as(GifDrawable.class).apply(RequestManager.DECODE_TYPE_GIF);
        RequestBuilder gifLoadRequest = gifRequest.load(R.drawable.ty_gif);
        Context context = gifRequest.context;

        // Signature built from the app version and the night-mode bits of the configuration
        String packageName = context.getPackageName();
        // Glide's shared map holds one key per package name, so the package lookup below runs only
        // when no key is stored yet.
        Key versionKey = ApplicationVersionSignature.PACKAGE_NAME_TO_KEY.get(packageName);
        if (versionKey == null) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // When the package info cannot be read, a random UUID takes the place of the version.
            // The key then differs on each such lookup, and GIFs cached under an earlier key are
            // not matched.
            String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
            versionKey = new ObjectKey(version);
            // putIfAbsent keeps whichever key was stored first. If another thread stored one in
            // between, that key is used instead of the one just built.
            Key existingKey = ApplicationVersionSignature.PACKAGE_NAME_TO_KEY.putIfAbsent(packageName, versionKey);
            if (existingKey != null) {
                versionKey = existingKey;
            }
        }
        // Masking uiMode leaves only the night bits, e.g. UI_MODE_NIGHT_YES (0x20) or
        // UI_MODE_NIGHT_NO (0x10). Switching between dark and light theme therefore changes the
        // signature and makes Glide decode the GIF again instead of reusing its cached entry.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        AndroidResourceSignature signature = new AndroidResourceSignature(nightMode, versionKey);
        gifLoadRequest.apply(new RequestOptions().signature(signature)).into(gifImage);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme needs an installed app that handles it. Without one,
                // startActivity throws ActivityNotFoundException and only a toast is shown.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the startActivity call after it still runs
                // from this activity.
                finish();
                startActivity(new Intent(ThankYouActivity.this, SecondSplashActivity.class));
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty, so the back key does nothing and the screen is left only through its buttons.
     */
    @Override
    public void onBackPressed() {

    }

}
