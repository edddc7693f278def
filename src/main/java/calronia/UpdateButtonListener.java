package calronia;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;

/**
 * The update dialog's update button: opens the app's store page (a toast where no store app is)
 * and closes the dialog.
 */
public class UpdateButtonListener implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * Only the dialog is kept; its context is the screen that shows it.
     */
    public UpdateButtonListener(SecondSplashActivity.VersionCheckTask versionCheckTask, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context context = dialog.getContext();
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
