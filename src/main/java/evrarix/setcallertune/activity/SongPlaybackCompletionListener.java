package evrarix.setcallertune.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Runs when a cached tone finishes. It marks the tapped row as not playing and clears spinners, then
 * pauses and shows play on the views of the row the adapter built last.
 */
public class SongPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SongPlayClickListener clickListener;

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (int i = 0; i < clickListener.adapter.items.size(); i++) {
            clickListener.adapter.items.get(i).playing = false;
        }
        clickListener.adapter.items.get(clickListener.position).playing = false;
        for (int i = 0; i < clickListener.adapter.items.size(); i++) {
            clickListener.adapter.items.get(i).loading = false;
        }
        clickListener.adapter.notifyDataSetChanged();
        SongCategoryListItem.mediaPlayer.pause();
        clickListener.adapter.playButton.setVisibility(View.VISIBLE);
        clickListener.adapter.pauseButton.setVisibility(View.GONE);
    }

    public SongPlaybackCompletionListener(SongPlayClickListener playClickListener) {
        this.clickListener = playClickListener;
    }
}
