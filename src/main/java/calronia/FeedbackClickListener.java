/*
 * Starts an e-mail compose screen whose subject is "Feedback: " followed by the app name, and
 * shows a toast when no app can take it.
 */
package calronia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import evrarix.setcallertune.R;
import evrarix.setcallertune.splashexit.activity.ExitActivity;

/**
 * The thank-you dialog's feedback button: opens an e-mail app with a feedback subject.
 */
public class FeedbackClickListener implements View.OnClickListener {

    public final ExitActivity activity;

    public FeedbackClickListener(ExitActivity exitActivity) {
        this.activity = exitActivity;
    }

    @Override
    public void onClick(View v) {
        // A bare mailto: URI with ACTION_SENDTO limits the choice to e-mail apps and leaves the
        // recipient blank.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + activity.getString(R.string.app_name));
        // Only ActivityNotFoundException is caught here; any other exception from startActivity
        // still propagates.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No e-mail app installed", Toast.LENGTH_SHORT).show();
        }
    }
}
