package calronia;

import android.app.Dialog;
import android.view.View;

import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;

/**
 * The update dialog's "later" button: closes the dialog.
 */
public class LetterButtonListener implements View.OnClickListener {

    public final Dialog dialog;

    public LetterButtonListener(SecondSplashActivity.VersionCheckTask versionCheckTask, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
