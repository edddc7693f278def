package evrarix.setcallertune.splashexit;

import base.BaseApplication;

import com.facebook.ads.AudienceNetworkAds;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Both SDK initializations run before any activity is created; the status handed to the
        // OnInitializationCompleteListener callback is ignored.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        new AppOpenManager(this);
    }

}
