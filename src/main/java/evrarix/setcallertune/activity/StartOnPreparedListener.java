/*
 * Starts the activity's current shared player, not the one passed in, once preparation ends. Any
 * exception from the start call, including one from a null player, is dropped.
 */
package evrarix.setcallertune.activity;

import android.media.MediaPlayer;

public class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CategoryPlayClickListener clickListener;

    public StartOnPreparedListener(CategoryPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            clickListener.adapter.outerActivity().mediaPlayer.start();
        } catch (Exception e) {
        }
    }
}
