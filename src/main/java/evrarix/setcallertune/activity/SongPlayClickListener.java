/*
 * Handles a tap on a song row's play control. After a network check it marks only the tapped row
 * as playing, releases the player shared through SongCategoryListItem, and rescans the "Just Set
 * Caller Tune" folder into the shared localSongPaths list. It then looks there for a saved file
 * named like the tapped item. A match plays at once with SongPlaybackCompletionListener attached;
 * otherwise the row is set loading and the adapter's DownloadTask is given the item's name. The
 * static mediaPlayer, localSongPaths and selectedIndex are shared with the rest of
 * SongCategoryListItem.
 */
package evrarix.setcallertune.activity;

import static evrarix.setcallertune.activity.SongCategoryListItem.localSongPaths;
import static evrarix.setcallertune.activity.SongCategoryListItem.mediaPlayer;
import static evrarix.setcallertune.activity.SongCategoryListItem.selectedIndex;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import evrarix.setcallertune.activity.SongCategoryListItem.SongListAdapter;

public class SongPlayClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        // The check comes first, so an offline tap changes no flag and leaves the current player
        // alone.
        if (!adapter.owner.isNetworkAvailable()) {
            Toast.makeText(adapter.context, "No internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Exactly one row ends up flagged playing, and every loading flag is cleared so only a new
        // download shows a spinner.
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).playing = false;
        }
        adapter.items.get(position).playing = true;
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).loading = false;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.release();


            }
        } catch (RuntimeException e) {
        }
        // The list is rebuilt from disk on every tap; clearing it first keeps paths from earlier
        // taps from piling up.
        localSongPaths.clear();
        File f = new File(Environment.getExternalStorageDirectory().toString() + "/Just Set Caller Tune/");
        String cachedPath;
        File[] files = f.listFiles();
        if (files != null) {
            // The folder is walked from its last entry to its first, so localSongPaths holds the
            // files in reverse listFiles order. Files of 1024 bytes or less are skipped, and only
            // paths containing ".mp3" are kept.
            for (int i = files.length; --i >= 0; ) {
                cachedPath = files[i].toString();
                File file = new File(cachedPath);
                Log.d(file.length() + "", file.length() + "");
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    if ((file.toString()).contains(".mp3")) {
                        localSongPaths.add(cachedPath);
                    }
                }
                System.out.println(cachedPath);
            }
        } else {
            System.out.println("Empty Folder");
        }
        // The item's name is used both as the download URL and, through its last path segment, as
        // the file name to match. For example, a name ending in "/a.mp3" gives "a.mp3".
        adapter.downloadUrl = adapter.items.get(position).name;
        File audioName = new File(adapter.items.get(position).name);
        adapter.downloadFileName = audioName.getName();


        boolean isDownloaded = false;
        int matchIndex = 0;
        // The loop never breaks, so with duplicate names the last match wins. matchedName is left
        // holding the last scanned file's name, not necessarily the match.
        for (int i = 0; i < localSongPaths.size(); i++) {
            String songPath = localSongPaths.get(i);
            adapter.matchedName = songPath.substring(songPath.lastIndexOf("/") + 1);
            if (adapter.downloadFileName.equals(adapter.matchedName)) {
                Log.e("TEST", "selected_songname" + adapter.downloadFileName);
                Log.e("TEST", "nameresult" + adapter.matchedName);
                isDownloaded = true;
                matchIndex = i;
            }
        }
        selectedIndex = position;
        if (!isDownloaded) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.release();
            // Not cached: this row shows loading while the adapter's DownloadTask runs.
            adapter.items.get(position).loading = true;
            SongListAdapter.DownloadTask downloadTask = adapter.new DownloadTask();
            downloadTask.execute(adapter.downloadUrl);
        } else {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.release();

            // Cached: a player from create is already prepared, so the listener is called directly
            // and playback starts at once; the completion listener resets the rows when it ends.
            mediaPlayer = MediaPlayer.create(adapter.context, Uri.parse((localSongPaths.get(matchIndex).toString())));
            // An unplayable copy gives no player: the row goes back to its play state.
            if (mediaPlayer == null) {
                adapter.items.get(position).playing = false;
                adapter.notifyDataSetChanged();
                return;
            }
            new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    try {
                        mediaPlayer.start();
                    } catch (Exception e) {

                    }
                }
            }.onPrepared(mediaPlayer);
            // The completion listener keeps this click listener, which gives it the tapped
            // position.
            mediaPlayer.setOnCompletionListener(new SongPlaybackCompletionListener(this));
        }
        // Redraws the rows so the flags set above show, including playing and loading together on
        // a row being downloaded.
        adapter.notifyDataSetChanged();
    }

    /**
     * position indexes adapter.items and stays fixed for this listener.
     */
    public SongPlayClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
