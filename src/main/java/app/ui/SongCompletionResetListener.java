/*
 * On track completion it pauses the shared player, redraws the song list and puts the owning row's
 * button and background back to the idle play look.
 */
package app.ui;

import android.media.MediaPlayer;

import evrarix.setcallertune.R;

/**
 * Performs the same steps as DownloadSongCompletionListener. It is installed after a manual stop.
 */
public class SongCompletionResetListener implements MediaPlayer.OnCompletionListener {
    private final PlayClickListener playClickListener;

    public SongCompletionResetListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Acts on the static shared player, not on the mp argument.
        SongPlayer.mediaPlayer.pause();
        playClickListener.songPlayer.notifyDataSetChanged();
        playClickListener.holder.playButton.setImageResource(R.drawable.ic_play);
        playClickListener.holder.rootLayout.setBackground(playClickListener.songPlayer.context.getResources().getDrawable(R.drawable.ringtone_back));
    }
}
