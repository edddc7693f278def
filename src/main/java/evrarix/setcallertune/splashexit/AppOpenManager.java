/*
 * Keeps one app-open ad at a time and shows it when the whole process comes to the foreground. The
 * constructor registers the object for per-activity callbacks, which track the activity last
 * started or resumed, and for process lifecycle events, whose ON_START runs onStart. onStart shows
 * the held ad if none is on screen and the ad is under four hours old; otherwise it calls loadAd,
 * whose callback stores the new ad and its load time. isLoading and the held ad together keep a
 * second request from starting while one is pending or an ad is still unused.
 */
package evrarix.setcallertune.splashexit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import base.AppOpenCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Date;

import app.holder.Holder;

import l5.dl2;
import l5.dm2;
import l5.fb;
import l5.fh2;
import l5.fl2;
import l5.hh2;
import l5.lo2;
import l5.oo2;
import l5.pl2;
import l5.ql2;
import l5.ul2;
import l5.vm2;

import evrarix.setcallertune.R;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static, so every instance shares it; onStart reads it to skip showing while an ad is on
     * screen, and nothing in this class changes it.
     */
    public static boolean isShowingAd = false;

    /**
     * Kept in a field so the request built in loadAd hands out the same listener that updates
     * appOpenAd, loadTime and isLoading.
     */
    public Holder.Subscriber loadCallback;

    public Holder appOpenAd = null;

    /**
     * Set by the start and resume callbacks and cleared when an activity is destroyed, so it can
     * be null when onStart shows the ad.
     */
    public Activity currentActivity;


    /**
     * Wall-clock milliseconds of the last successful load; isAdAvailable measures the ad's age
     * from it.
     */
    public long loadTime = 0;

    public final Application application;


    /**
     * Registering here is all the wiring needed: creating the object is enough, with no reference
     * kept by the caller.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * The request is asynchronous, so this returns before any ad is ready and the result arrives
     * later through loadCallback.
     */
    public void loadAd() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isAdAvailable() || isLoading) return;

        // Set before the request so that another onStart during loading returns early at the guard
        // above.
        isLoading = true;
        loadCallback =
                new Holder.Subscriber() {
                    @Override
                    public void onAdLoaded(Holder ad) {
                        appOpenAd = ad;
                        loadTime = new Date().getTime();
                        isLoading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Only the flag is cleared; a previously held ad is left as it was, and
                        // the next onStart tries a new load.
                        isLoading = false;
                    }
                };

        oo2 requestBuilder = new oo2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        lo2 request = new lo2(requestBuilder);

        Application context = this.application;
        String adUnitId = context.getResources().getString(R.string.ad_open_id);
        Holder.Subscriber callback = this.loadCallback;
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
        fb adapterFactory = new fb();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            fl2 size = fl2.h();
            ql2 clientFactory = dm2.j.b;
            vm2 manager = (vm2) new ul2(clientFactory, context, size, adUnitId, adapterFactory).b(context, false);
            manager.a3(new pl2(1));
            // The callback is handed over, wrapped with the ad unit id, before the call that takes
            // the request, so it is already in place when that call runs.
            manager.L1(new fh2(callback, adUnitId));
            manager.f3(dl2.a(context, request));
        } catch (RemoteException e) {
            o4.a.T1("#007 Could not call remote method.", e);
        }
    }

    public boolean isLoading = false;

    /**
     * Needs a held ad and an age under 14,400,000 ms (4 × 60 × 60 × 1000); an ad loaded at t = 0
     * is available at 14,399,999 ms and not at 14,400,000.
     */
    public boolean isAdAvailable() {
        // a loaded ad expires after four hours
        return appOpenAd != null && new Date().getTime() - loadTime < 14400000L;
    }

    /**
     * Driven by the process lifecycle, so it runs when the app as a whole comes to the foreground,
     * not on each switch between its own activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenCallback fullScreenCallback = new AppOpenCallback(this);

            Holder ad = this.appOpenAd;
            Activity activity = this.currentActivity;
            hh2 adImpl = (hh2) ad;
            // The new callback is stored on the ad before the show call, so it is in place when
            // showing starts.
            adImpl.b.b = fullScreenCallback;
            // A null activity is only logged; the show still goes ahead.
            if (activity == null) {
                o4.a.a2("The activity for show is null, will proceed with show using the context provided when loading the ad.");
            }
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adImpl.a.S1(new ObjectWrapper<>(activity), adImpl.b);
            } catch (RemoteException e) {
                o4.a.T1("#007 Could not call remote method.", e);
            }

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // When no ad can be shown, a load is started so one may be ready for the next
            // foreground start.
            loadAd();
        }

        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the field, whichever one it was; the next start or resume
        // sets it again.
        currentActivity = null;
    }
}
