/*
 * Forwards any click on its view to the held activity's onBackPressed, so the button behaves like
 * the system back key.
 */
package app.ui;

import android.view.View;

import evrarix.setcallertune.activity.RingtoneMakerActivity;

public class BackButtonListener implements View.OnClickListener {
    public final RingtoneMakerActivity activity;

    public BackButtonListener(RingtoneMakerActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }
}
