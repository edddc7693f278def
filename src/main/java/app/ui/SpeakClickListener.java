/*
 * Speaks the prefix, name and suffix through the activity's static TTS engine, flushing anything
 * already queued. It uses the same empty-name check and "none" handling as the save path.
 */
package app.ui;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import evrarix.setcallertune.activity.RingtoneMakerActivity;

public class SpeakClickListener implements View.OnClickListener {
    public final RingtoneMakerActivity activity;

    public SpeakClickListener(RingtoneMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = RingtoneMakerActivity.nameEditText.getText().toString();
        // An empty name marks the field with an error and returns before anything is spoken.
        if (name.equals("")) {
            RingtoneMakerActivity.nameEditText.setError("Please Write Something");
            return;
        }
        String prefix = RingtoneMakerActivity.prefixView.getText().toString();
        String pre=null;
        // "none" is the list entry meaning no prefix. Any other text, including an empty view, is
        // used as is, and the suffix below follows the same rule.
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
        if (str.length() <= 0) {

            Toast.makeText(RingtoneMakerActivity.activityContext,
                    "Please write something..", Toast.LENGTH_SHORT).show();
        } else if (RingtoneMakerActivity.ttsEngine.speak(str,
                TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
            // speak returns ERROR when the request cannot be queued, and the toast asks the user
            // to pick another language.
            Toast.makeText(RingtoneMakerActivity.activityContext, "Not Supported Language Choose Another One!!",
                    Toast.LENGTH_SHORT).show();
            // On ERROR the activity's progress dialog, if a save opened one, is closed as well as
            // showing the toast.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }

    }
}
