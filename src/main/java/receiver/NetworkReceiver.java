/*
 * Reloads the splash and exit app lists when a connectivity broadcast arrives while the device is
 * online. What it does depends on which activity created it. The second and third splash screens
 * fetch both lists through their loaders, the exit screen runs its own fetchApps, and any other
 * activity gets nothing.
 */
package receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evrarix.setcallertune.splashexit.activity.ExitActivity;
import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;
import evrarix.setcallertune.splashexit.activity.ThirdSplashActivity;

import utils.NetworkUtils;

/**
 * On a connectivity broadcast while online, reloads the app lists of the screen that registered it.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * The screen given at construction; its runtime class decides which reload runs.
     */
    public final Activity activity;

    public NetworkReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // isOnline also counts a network that is still connecting, so a reload can start before
        // the connection is up.
        if (!NetworkUtils.isOnline(context)) {
            return;
        }
        if (activity instanceof SecondSplashActivity) {
            SecondSplashActivity screen = (SecondSplashActivity) activity;
            // The false flag makes the loader cache this answer under "splash_json"; the next
            // call's true flag uses "exit_json".
            screen.appLoader.fetch(screen, "app_link/mobi_productivity_app_splash", false);
            screen.appLoader.fetch(screen, "app_link/mobi_productivity_app_exit", true);
        } else if (activity instanceof ThirdSplashActivity) {
            ThirdSplashActivity screen = (ThirdSplashActivity) activity;
            screen.appListLoader.fetch(screen, "app_link/mobi_productivity_app_splash", false);
            screen.appListLoader.fetch(screen, "app_link/mobi_productivity_app_exit", true);
        } else if (activity instanceof ExitActivity) {
            ((ExitActivity) activity).fetchApps();
        }
    }
}
