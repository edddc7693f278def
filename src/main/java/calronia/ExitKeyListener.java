package calronia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import evrarix.setcallertune.splashexit.activity.ExitActivity;

/**
 * Lets the release of Back close the thank-you dialog; other keys go on to the dialog.
 */
public class ExitKeyListener implements DialogInterface.OnKeyListener {

    public ExitKeyListener(ExitActivity exitActivity) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dialogInterface.dismiss();
            return true;
        }
        return false;
    }
}
