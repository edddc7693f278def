package calronia;

import android.view.View;

import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;

/**
 * Keeps the next button usable only while the check box is ticked.
 */
public class CheckBoxClickListener implements View.OnClickListener {

    public final FirstSplashActivity activity;

    public CheckBoxClickListener(FirstSplashActivity firstSplashActivity) {
        this.activity = firstSplashActivity;
    }

    @Override
    public void onClick(View v) {
        activity.mNextBtn.setEnabled(activity.checkBox.isChecked());
    }
}
