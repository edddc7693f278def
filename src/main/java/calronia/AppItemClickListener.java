/*
 * Maps a tapped grid position to the entry at the same index of the activity's appList and opens
 * its app_link with an ACTION_VIEW intent.
 */
package calronia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import evrarix.setcallertune.splashexit.activity.ExitActivity;

/**
 * Opens the link of the app tapped in the exit screen's grid.
 */
public class AppItemClickListener implements AdapterView.OnItemClickListener {

    public final ExitActivity activity;

    public AppItemClickListener(ExitActivity exitActivity) {
        this.activity = exitActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A failure to start the activity, such as no app to handle the link, ends in a toast
        // rather than a crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.appList.get(position).app_link)));
        } catch (Exception e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
        }
    }
}
