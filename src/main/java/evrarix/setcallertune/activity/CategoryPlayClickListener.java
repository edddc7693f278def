/*
 * Plays a category tune when its row's play button is clicked, and only while online. Each click
 * marks only that row as playing and releases the activity's player. It then rebuilds the shared
 * list of saved tunes from the Just Set Caller Tune folder and looks there for a copy with the
 * same file name. A copy that is found plays at once; otherwise the row is marked loading and the
 * adapter's DownloadTask fetches the tune.
 */
package evrarix.setcallertune.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class CategoryPlayClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the row data, the context and the owning activity; position is the
     * clicked row's index in adapter.songs.
     */
    public final CategoryListItem.CategoryItemAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        if(!adapter.outerActivity().isOnline() ) {
            Toast.makeText(adapter.context, "No internet connection!", Toast.LENGTH_SHORT).show();
        } else {
            // Every flag is cleared before one is set, so at most one row is marked playing; a
            // click on another row moves the mark to that row.
            for (int i = 0; i < adapter.songs.size(); i++) {
                adapter.songs.get(i).playing = false;
            }
            adapter.songs.get(position).playing = true;
            for (int i = 0; i < adapter.songs.size(); i++) {
                adapter.songs.get(i).loading = false;
            }
            // The old player is released and its field set to null before any new tune; an
            // exception from release is ignored.
            try {
                if (adapter.outerActivity().mediaPlayer != null) {
                    adapter.outerActivity().mediaPlayer.release();
                    adapter.outerActivity().mediaPlayer = null;
                }
            } catch (Exception e1) {
            }
            try {
                if (adapter.outerActivity().mediaPlayer != null) {
                    final boolean isPlaying = adapter.outerActivity().mediaPlayer.isPlaying();
                    if (isPlaying) {
                        adapter.outerActivity().mediaPlayer.release();
                    }
                }
            } catch (RuntimeException run) {
            }
            // The static list is emptied on every click, so it holds only what the folder holds
            // now.
            CategoryListItem.cachedSongPaths.clear();
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/Just Set Caller Tune/");
            File[] files = f.listFiles();
            int index;
            if (files != null) {
                // Walks the listing from its last entry to its first, so the list ends up in
                // reverse listing order.
                for (index = files.length - 1; index >= 0; index--) {
                    String inFile = files[index].toString();
                    File fl = new File(inFile);
                    Log.d(new StringBuilder().append(fl.length()).toString(), new StringBuilder().append(fl.length()).toString());
                    // Files of 1024 bytes or less are skipped; a 1025-byte file whose path
                    // contains .mp3 anywhere, such as a.mp3, is kept.
                    if (fl.length() <= 1024) {
                        Log.e("Invalid Image", "Delete Image");
                    } else if (fl.toString().contains(".mp3")) {
                        CategoryListItem.cachedSongPaths.add(inFile);
                    }
                    System.out.println(inFile);
                }
            } else {
                System.out.println("Empty Folder");
            }
            adapter.selectedSourcePath = adapter.songs.get(position).name;
            // Only the last path segment is compared: a song named .../tunes/abc.mp3 matches the
            // saved .../Just Set Caller Tune/abc.mp3.
            adapter.fileName = new File(adapter.songs.get(position).name).getName();
            boolean cachedCopyFound = false;
            int k = 0;
            int matchIndex = 0;
            // The loop does not stop at a match, so matchIndex keeps the last match and
            // matchedName ends as the name of the last entry checked.
            for (k = 0; k < CategoryListItem.cachedSongPaths.size(); k++) {
                adapter.matchedName = CategoryListItem.cachedSongPaths.get(k).substring(CategoryListItem.cachedSongPaths.get(k).lastIndexOf("/") + 1);
                if (adapter.fileName.equals(adapter.matchedName)) {
                    cachedCopyFound = true;
                    matchIndex = k;
                    Log.e("TEST", "selected_songname" + adapter.fileName);
                    Log.e("TEST", "nameresult" + adapter.matchedName);
                }
            }
            adapter.outerActivity().selectedPosition = position;
            if (!cachedCopyFound) {
                adapter.outerActivity().mediaPlayer = new MediaPlayer();
                adapter.outerActivity().mediaPlayer.release();
                // The loading flag shows once the list is redrawn below; DownloadTask receives the
                // song's name as its source.
                adapter.songs.get(position).loading = true;
                adapter.new DownloadTask().execute(adapter.selectedSourcePath);
            } else {
                CategoryListItem.cachedSongPaths.get(matchIndex);
                adapter.outerActivity().mediaPlayer = new MediaPlayer();
                adapter.outerActivity().mediaPlayer.release();
                adapter.outerActivity().mediaPlayer = MediaPlayer.create(adapter.outerActivity(), Uri.parse(CategoryListItem.cachedSongPaths.get(matchIndex)));
                // An unplayable copy gives no player: the row goes back to its play state.
                if (adapter.outerActivity().mediaPlayer == null) {
                    adapter.songs.get(position).playing = false;
                    adapter.notifyDataSetChanged();
                    return;
                }
                // A player from create is already prepared, so the listener is called directly.
                new StartOnPreparedListener(this).onPrepared(adapter.outerActivity().mediaPlayer);
                adapter.outerActivity().mediaPlayer.setOnCompletionListener(new ResetOnCompletionListener(this));
            }

            // Redraws the rows so that the playing and loading flags set above show.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * position stays fixed for the life of the listener.
     */
    public CategoryPlayClickListener(CategoryListItem.CategoryItemAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
