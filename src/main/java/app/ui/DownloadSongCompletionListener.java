/*
 * When the shared SongPlayer player reaches the end of a tune, pauses it and returns the row held
 * by its PlayClickListener to the idle look: the play icon and the ringtone background.
 */
package app.ui;

import android.media.MediaPlayer;

import evrarix.setcallertune.R;

public class DownloadSongCompletionListener implements MediaPlayer.OnCompletionListener {
    private final PlayClickListener playClickListener;

    public DownloadSongCompletionListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SongPlayer.mediaPlayer.pause();
        // Redraws every row first, and only then sets the held row's views directly.
        playClickListener.songPlayer.notifyDataSetChanged();
        playClickListener.holder.playButton.setImageResource(R.drawable.ic_play);
        playClickListener.holder.rootLayout.setBackground(playClickListener.songPlayer.context.getResources().getDrawable(R.drawable.ringtone_back));
    }
}
