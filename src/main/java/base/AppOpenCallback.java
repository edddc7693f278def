package base;

import evrarix.setcallertune.splashexit.AppOpenManager;

/**
 * The app-open ad's full-screen callback: while the ad shows, the manager shows no other; when it
 * is dismissed, the manager drops it and loads the next one.
 */
public class AppOpenCallback {

    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
