package app.ui;

import android.media.MediaPlayer;

import evrarix.setcallertune.activity.SongCategoryListItem;

public class SongPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SongCategoryListItem.SongListAdapter holder;

    public SongPreparedListener(SongCategoryListItem.SongListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // An exception from a stale selectedIndex or a player in the wrong state is swallowed, and
        // the track simply doesn't start.
        try {

            holder.items.get(SongCategoryListItem.selectedIndex).playing = true;
            holder.items.get(SongCategoryListItem.selectedIndex).loading = false;
            holder.notifyDataSetChanged();

            SongCategoryListItem.mediaPlayer.start();
        } catch (Exception ignored) {
        }
    }
}
