/*
 * Confirms a song deletion: it removes the clicked row's path and file entries through the
 * adapter, then shows the fragment's empty layout when no paths remain.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteSongClickListener deleteSongClickListener;

    public DeleteConfirmListener(DeleteSongClickListener deleteSongClickListener) {
        this.deleteSongClickListener = deleteSongClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Each SongPlayer.remove call drops the given string from both lists, deletes the file
        // with that name and redraws the list.
        deleteSongClickListener.songPlayer.remove(deleteSongClickListener.songPlayer.audioPaths.get(deleteSongClickListener.position));
        deleteSongClickListener.songPlayer.remove(deleteSongClickListener.songPlayer.audioFiles.get(deleteSongClickListener.position));
        dialog.dismiss();
        // An empty path list shows the placeholder; otherwise it is hidden.
        if (deleteSongClickListener.songPlayer.audioPaths.size() == 0) {
            RingtoneFragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            RingtoneFragment.emptyLayout.setVisibility(View.GONE);
        }
        deleteSongClickListener.songPlayer.notifyDataSetChanged();
    }
}
