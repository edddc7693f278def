/*
 * On click, checks connectivity and the name field, shows a "Saving Audio" dialog, and builds the
 * spoken text from prefix, name and suffix. Once every permission in activity.permissions is
 * granted, the static TTS engine synthesizes that text to a timestamped .mp3 in an app-named
 * folder on external storage. If any permission is missing, the dialog is closed and the
 * permissions are requested with code 101 instead. A TtsShutdownTask posted 5000 ms later receives
 * the synthesis result code.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wang.avi.R;

import java.io.File;
import java.util.ArrayList;

import utils.NetworkUtils;
import evrarix.setcallertune.activity.RingtoneMakerActivity;

public class SaveAudioClickListener implements View.OnClickListener {
    public final RingtoneMakerActivity activity;

    public SaveAudioClickListener(RingtoneMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isOnline(activity)) {
            String name = RingtoneMakerActivity.nameEditText.getText().toString();
            // An empty name puts an error on the field and stops before any dialog is shown.
            if (name.equals("")) {
                RingtoneMakerActivity.nameEditText.setError("Please Write Something");
                return;
            }
            activity.progressDialog = new ProgressDialog(RingtoneMakerActivity.activityContext);
            activity.progressDialog.setTitle("Please Wait");
            activity.progressDialog.setMessage("Saving Audio");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            // performClick runs whatever listener playButton has, before any file is written.
            activity.playButton.performClick();
            String prefix = RingtoneMakerActivity.prefixView.getText().toString();
            String pre=null;
            // The literal "none" from the prefix and suffix lists means no text. For example,
            // prefix "none", name "abc" and suffix "xyz" give "abcxyz", because concat adds no
            // spaces.
            if (prefix.equals("none")) {
                pre="";
            }
            else {
                pre=prefix;
            }
            String suffix = RingtoneMakerActivity.suffixView.getText().toString();
            String su=null;
            if (suffix.equals("none")) {
                su="";
            }
            else {
                su=suffix;
            }
            String str = (String) TextUtils.concat(pre, RingtoneMakerActivity.nameEditText.getText().toString(), su);
            if (str.length() < 1) {

                Toast.makeText(RingtoneMakerActivity.activityContext,
                        "Please write something..", Toast.LENGTH_SHORT).show();
                return;
            }
            // collect the permissions that are not granted yet
            Context context = RingtoneMakerActivity.activityContext;
            ArrayList<String> missingPermissions = new ArrayList<>();
            for (String permission : activity.permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
            // The dialog is closed before the system permission prompt appears, and the whole
            // permissions array is requested, not only the missing entries.
            if (!missingPermissions.isEmpty()) {
                activity.progressDialog.dismiss();
                ActivityCompat.requestPermissions((Activity) RingtoneMakerActivity.activityContext, activity.permissions, 101);
            } else {
                // The folder name comes from the app_name string in the imported R class. mkdirs
                // has no effect when the folder already exists.
                String folder = activity.getString(R.string.app_name);
                final File mySongVideoFolder = new File(Environment.getExternalStorageDirectory() + File.separator + folder);
                mySongVideoFolder.mkdirs();
                // The file name uses the raw name without prefix or suffix, followed by the
                // current time in milliseconds, giving a name of the form abc_<millis>.mp3.
                File song = new File(mySongVideoFolder, RingtoneMakerActivity.nameEditText.getText().toString() + "_" + System.currentTimeMillis() + ".mp3");


                String utteranceId = "tts";

                // synthesizeToFile returns SUCCESS or ERROR for queuing the request, and the audio
                // file itself is written asynchronously.
                int synthesisResult = RingtoneMakerActivity.ttsEngine.synthesizeToFile(str, null, song, utteranceId);



                // The result code is passed to TtsShutdownTask, which runs 5000 ms later on this
                // thread's looper.
                Handler handler = new Handler();
                handler.postDelayed(new TtsShutdownTask(activity, synthesisResult), 5000);


            }


        } else {
            Toast.makeText(activity, "Please Check Internet Connection!!", Toast.LENGTH_SHORT).show();
        }


    }
}
