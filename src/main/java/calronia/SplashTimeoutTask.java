package calronia;

import android.view.View;

import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;

/**
 * Ends the splash's wait: hides the count and shows the next button, usable while the check box
 * is ticked.
 */
public class SplashTimeoutTask implements Runnable {

    public final FirstSplashActivity activity;

    public SplashTimeoutTask(FirstSplashActivity firstSplashActivity) {
        this.activity = firstSplashActivity;
    }

    @Override
    public void run() {
        activity.countImg.setVisibility(View.GONE);
        activity.mNextBtn.setVisibility(View.VISIBLE);
        activity.mNextBtn.setEnabled(activity.checkBox.isChecked());
    }
}
