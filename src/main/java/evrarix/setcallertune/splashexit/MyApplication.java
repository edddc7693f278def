package evrarix.setcallertune.splashexit;

import base.BaseApplication;

import com.facebook.ads.AudienceNetworkAds;

import j4.q_2;

import p4.b_2;
import p4.c_2;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Both SDK initializations run before any activity is created; the status handed to the
        // c_2 callback is ignored.
        AudienceNetworkAds.initialize(this);
        q_2.l(this);
        q_2.m(this, new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        });
        new AppOpenManager(this);
    }

}
