/*
 * When a category tune ends, clears the selected row's playing and loading flags, redraws the
 * list, pauses the shared player and swaps the adapter's pause button back to play.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import evrarix.setcallertune.activity.SongCategoryListItem;

public class SongCategoryCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SongCategoryListItem.SongListAdapter adapter;

    public SongCategoryCompletionListener(SongCategoryListItem.SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // selectedIndex must still be an index into items, or get throws.
        adapter.items.get(SongCategoryListItem.selectedIndex).playing = false;
        adapter.items.get(SongCategoryListItem.selectedIndex).loading = false;

        adapter.notifyDataSetChanged();
        SongCategoryListItem.mediaPlayer.pause();
        adapter.playButton.setVisibility(View.VISIBLE);
        adapter.pauseButton.setVisibility(View.GONE);
    }
}
