/*
 * Puts the list back into a stopped state when the category player reaches the end of a song. It
 * clears the selected song's flags, redraws the rows, pauses the player and switches the static
 * play and pause icons back to play.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import evrarix.setcallertune.activity.CategoryListItem;

public class CategoryPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final CategoryListItem.CategoryItemAdapter adapter;

    public CategoryPlaybackCompletionListener(CategoryListItem.CategoryItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        adapter.songs.get(adapter.outerActivity().selectedPosition).playing = false;
        adapter.songs.get(adapter.outerActivity().selectedPosition).loading = false;

        adapter.notifyDataSetChanged();
        adapter.outerActivity().mediaPlayer.pause();
        CategoryListItem.playIcon.setVisibility(View.VISIBLE);
        CategoryListItem.pauseIcon.setVisibility(View.GONE);
    }

}
