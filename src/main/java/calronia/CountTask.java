package calronia;

import android.os.Handler;
import android.view.View;

import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;

/**
 * Advances the splash's count and shows it on countImg (as its content description), again every
 * 200 ms until SplashTimeoutTask hides countImg.
 */
public class CountTask implements Runnable {

    public final FirstSplashActivity activity;

    public CountTask(FirstSplashActivity firstSplashActivity) {
        this.activity = firstSplashActivity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.countImg.getVisibility() != View.VISIBLE) {
            return;
        }
        activity.count++;
        activity.countImg.setContentDescription(String.valueOf(activity.count));
        new Handler().postDelayed(this, 200);
    }
}
