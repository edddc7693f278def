/*
 * Runs once the activity's MediaPlayer is prepared. It marks the song at selectedPosition as
 * playing and not loading, refreshes the list, then starts playback.
 */
package app.ui;

import android.media.MediaPlayer;

import evrarix.setcallertune.activity.CategoryListItem;

public class ItemPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CategoryListItem.CategoryItemAdapter adapter;

    public ItemPreparedListener(CategoryListItem.CategoryItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Any exception here is swallowed and the remaining steps are skipped, so playback may not
        // start.
        try {
            adapter.songs.get(adapter.outerActivity().selectedPosition).playing = true;
            adapter.songs.get(adapter.outerActivity().selectedPosition).loading=false;
            adapter.notifyDataSetChanged();
            adapter.outerActivity().mediaPlayer.start();
        } catch (Exception e) {



        }

    }
}
