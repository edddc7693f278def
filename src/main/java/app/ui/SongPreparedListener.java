/*
 * Starts playback once the shared SongCategoryListItem player finishes preparing. It marks the
 * song at selectedIndex as playing rather than loading and refreshes the list.
 */
package app.ui;

import android.media.MediaPlayer;

import evrarix.setcallertune.activity.SongCategoryListItem;

public class SongPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SongCategoryListItem.SongListAdapter adapter;

    public SongPreparedListener(SongCategoryListItem.SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Any exception, such as selectedIndex falling outside items, is swallowed, and start() is
        // then skipped as well.
        try {

            adapter.items.get(SongCategoryListItem.selectedIndex).playing = true;
            adapter.items.get(SongCategoryListItem.selectedIndex).loading = false;
            adapter.notifyDataSetChanged();

            SongCategoryListItem.mediaPlayer.start();
        } catch (Exception ignored) {
        }
    }
}
