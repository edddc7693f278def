/*
 * Dismisses the update dialog without doing anything else. The version check task passed to the
 * constructor is ignored, and only the dialog is kept.
 */
package calronia;

import android.app.Dialog;
import android.view.View;

import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;

/**
 * The update dialog's "later" button: closes the dialog.
 */
public class LaterButtonListener implements View.OnClickListener {

    public final Dialog dialog;

    public LaterButtonListener(SecondSplashActivity.VersionCheckTask versionCheckTask, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
