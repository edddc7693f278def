/*
 * Handles the play/pause button of a song row using the adapter's shared static MediaPlayer and
 * its playingPosition field. With nothing playing, it starts this row; tapping the row already
 * playing stops it; tapping another row while one plays switches playback to this row.
 */
package app.ui;

import android.view.View;

import evrarix.setcallertune.R;

public class PlayClickListener implements View.OnClickListener {
    public final SongPlayer songPlayer;
    public final int position;
    public final SongPlayer.SongViewHolder holder;

    public PlayClickListener(SongPlayer songPlayer, int position, SongPlayer.SongViewHolder holder) {
        this.songPlayer = songPlayer;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!SongPlayer.mediaPlayer.isPlaying()) {
            songPlayer.playingPosition = position;
            songPlayer.notifyDataSetChanged();
            songPlayer.playSong(songPlayer.audioPaths.get(position));
            // This row's icon and background are set directly rather than waiting for the redraw.
            holder.playButton.setImageResource(R.drawable.ic_pause);
            holder.rootLayout.setBackground(songPlayer.context.getResources().getDrawable(R.drawable.ringtone_backone));
            // This replaces the completion listener that playSong has just installed.
            SongPlayer.mediaPlayer.setOnCompletionListener(new DownloadSongCompletionListener(this));
        } else if (position == songPlayer.playingPosition) {
            songPlayer.playingPosition = position;
            SongPlayer.mediaPlayer.stop();
            holder.playButton.setImageResource(R.drawable.ic_play);
            holder.rootLayout.setBackground(songPlayer.context.getResources().getDrawable(R.drawable.ringtone_back));
            SongPlayer.mediaPlayer.setOnCompletionListener(new SongCompletionResetListener(this));
        } else {
            // Switching rows relies on the redraw, where getView marks the row matching
            // playingPosition while the player is playing.
            songPlayer.playingPosition = position;
            songPlayer.notifyDataSetChanged();
            songPlayer.playSong(songPlayer.audioPaths.get(position));
        }
    }
}
