package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import evrarix.setcallertune.activity.CategoryListItem;

/**
 * Resets the selected row and the shared play and pause icons once the player reaches the end of
 * the track.
 */
public class CategoryPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final CategoryListItem.CategoryItemAdapter holder;

    public CategoryPlaybackCompletionListener(CategoryListItem.CategoryItemAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // selectedPosition must still be a valid index into songs here, or get throws.
        holder.songs.get(holder.outerActivity().selectedPosition).playing = false;
        holder.songs.get(holder.outerActivity().selectedPosition).loading = false;

        holder.notifyDataSetChanged();
        holder.outerActivity().mediaPlayer.pause();
        CategoryListItem.playIcon.setVisibility(View.VISIBLE);
        CategoryListItem.pauseIcon.setVisibility(View.GONE);
    }

}
