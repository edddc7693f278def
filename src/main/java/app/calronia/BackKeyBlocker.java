/*
 * A dialog key listener that consumes every key event except the release of the back key, which it
 * leaves unhandled.
 */
package app.calronia;

import android.content.DialogInterface;
import android.view.KeyEvent;

import evrarix.setcallertune.splashexit.activity.ThirdSplashActivity;

public class BackKeyBlocker implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Example: pressing back sends ACTION_DOWN, which is consumed with true. Releasing it
        // sends ACTION_UP, which returns false. Any other key returns true on both press and
        // release.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        return false;
    }

    public BackKeyBlocker(ThirdSplashActivity thirdSplashActivity) {
    }
}
