package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import evrarix.setcallertune.activity.SongCategoryListItem;

/**
 * Clears the flags of the row at SongCategoryListItem.selectedIndex and switches the adapter's
 * buttons back to play. The index must be valid in items, or get throws.
 */
public class SongCategoryCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SongCategoryListItem.SongListAdapter holder;

    public SongCategoryCompletionListener(SongCategoryListItem.SongListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        holder.items.get(SongCategoryListItem.selectedIndex).playing = false;
        holder.items.get(SongCategoryListItem.selectedIndex).loading = false;

        holder.notifyDataSetChanged();
        SongCategoryListItem.mediaPlayer.pause();
        holder.playButton.setVisibility(View.VISIBLE);
        holder.pauseButton.setVisibility(View.GONE);
    }
}
