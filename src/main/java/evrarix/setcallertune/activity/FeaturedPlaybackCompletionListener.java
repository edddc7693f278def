/*
 * Resets a featured list when its tune ends. Every item loses its playing and loading flags and
 * the list is redrawn. The player shared as FeaturedActivity.mediaPlayer is paused, and the
 * adapter's play button is shown in place of its pause button.
 */
package evrarix.setcallertune.activity;

import android.media.MediaPlayer;
import android.view.View;

public class FeaturedPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FeaturedPlayClickListener clickListener;

    public FeaturedPlaybackCompletionListener(FeaturedPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (int i = 0; i < clickListener.adapter.items.size(); i++) {
            clickListener.adapter.items.get(i).playing = false;
        }
        // The click listener's position must still be a valid index into items, or this get
        // throws.
        clickListener.adapter.items.get(clickListener.position).playing = false;
        for (int i = 0; i < clickListener.adapter.items.size(); i++) {
            clickListener.adapter.items.get(i).loading = false;
        }
        clickListener.adapter.notifyDataSetChanged();
        FeaturedActivity.mediaPlayer.pause();
        clickListener.adapter.playButton.setVisibility(View.VISIBLE);
        clickListener.adapter.pauseButton.setVisibility(View.GONE);
    }
}
