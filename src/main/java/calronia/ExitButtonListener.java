package calronia;

import android.view.View;

import evrarix.setcallertune.splashexit.activity.ExitActivity;

/**
 * The thank-you dialog's exit button: closes the dialog and the app.
 */
public class ExitButtonListener implements View.OnClickListener {

    public final ExitActivity activity;

    public ExitButtonListener(ExitActivity exitActivity) {
        this.activity = exitActivity;
    }

    @Override
    public void onClick(View v) {
        activity.thankYouDialog.dismiss();
        activity.finishAffinity();
    }
}
