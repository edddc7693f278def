/*
 * Returns the list to its idle state when the shared player finishes a track. Every row loses its
 * playing and loading flags, the rows are redrawn, the activity's player is paused, and the static
 * play and pause icons are switched back. It reaches the adapter and the row index through the
 * CategoryPlayClickListener it was built with.
 */
package evrarix.setcallertune.activity;

import android.media.MediaPlayer;
import android.view.View;

public class ResetOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final CategoryPlayClickListener clickListener;

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (int i = 0; i < clickListener.adapter.songs.size(); i++) {
            clickListener.adapter.songs.get(i).playing = false;
        }
        // notifyDataSetChanged rebuilds the rows before the icons below are switched.
        clickListener.adapter.songs.get(clickListener.position).playing = false;
        for (int i = 0; i < clickListener.adapter.songs.size(); i++) {
            clickListener.adapter.songs.get(i).loading = false;
        }
        clickListener.adapter.notifyDataSetChanged();
        clickListener.adapter.outerActivity().mediaPlayer.pause();
        CategoryListItem.playIcon.setVisibility(View.VISIBLE);
        CategoryListItem.pauseIcon.setVisibility(View.GONE);
    }

    public ResetOnCompletionListener(CategoryPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
