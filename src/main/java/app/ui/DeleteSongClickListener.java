/*
 * Handles the delete button on a song row: it stops any playback first, then opens a Yes/No dialog
 * whose Yes button is a DeleteConfirmListener that reads this object's adapter, holder and
 * position.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import evrarix.setcallertune.R;

public class DeleteSongClickListener implements View.OnClickListener {
    public final SongPlayer songPlayer;
    public final SongPlayer.SongViewHolder holder;
    public final int position;

    public DeleteSongClickListener(SongPlayer songPlayer, SongPlayer.SongViewHolder holder, int position) {
        this.songPlayer = songPlayer;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Playback is stopped and this row is reset to its idle play icon and background before
        // the dialog opens; the reset uses this row's holder.
        if (SongPlayer.mediaPlayer.isPlaying()) {
            holder.playButton.setImageResource(R.drawable.ic_play);
            holder.rootLayout.setBackground(songPlayer.context.getResources().getDrawable(R.drawable.ringtone_back));
            SongPlayer.mediaPlayer.stop();
        }
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(songPlayer.context);
        deleteDialog.setMessage("Are you sure to delete this song?");
        // No does nothing beyond the dialog's default dismissal.
        deleteDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        deleteDialog.setPositiveButton("Yes", new DeleteConfirmListener(this));
        AlertDialog alertDialog = deleteDialog.create();
        alertDialog.show();
    }
}
