package evrarix.setcallertune.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Runs when a cached tone finishes. It marks the tapped row as playing and clears spinners, then
 * pauses and shows play on the views of the row the adapter built last.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayClickListener clickListener;

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (int i = 0; i < clickListener.adapter.items.size(); i++) {
            clickListener.adapter.items.get(i).playing = false;
        }
        clickListener.adapter.items.get(clickListener.position).playing = true;
        for (int i = 0; i < clickListener.adapter.items.size(); i++) {
            clickListener.adapter.items.get(i).loading = false;
        }
        clickListener.adapter.notifyDataSetChanged();
        SongCategoryListItem.mediaPlayer.pause();
        clickListener.adapter.playButton.setVisibility(View.VISIBLE);
        clickListener.adapter.pauseButton.setVisibility(View.GONE);
    }

    public PlaybackCompletionListener(PlayClickListener playClickListener) {
        this.clickListener = playClickListener;
    }
}
