/*
 * Plays a featured tune when its row is clicked, or shows a toast when offline. The clicked row is
 * marked as playing, and no row keeps its loading mark. The static player is released, and the
 * static list of saved tunes is rebuilt from the Just Set Caller Tune folder. A saved copy with
 * the same file name plays at once; otherwise the row is marked loading and the adapter's
 * DownloadTask downloads the tune. The list is then redrawn to show the flags.
 */
package evrarix.setcallertune.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class FeaturedPlayClickListener implements View.OnClickListener {
    public final FeaturedActivity.RingtoneAdapter adapter;
    public final int position;

    public FeaturedPlayClickListener(FeaturedActivity.RingtoneAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adapter.context must be a FeaturedActivity, or this cast throws ClassCastException.
        if (((FeaturedActivity) adapter.context).isOnline()) {
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.items.get(i).playing = false;
            }
            adapter.items.get(position).playing = true;
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.items.get(i).loading = false;
            }
            // The previous player is released and cleared before any new tune, so the previous
            // tune stops; an exception from release is dropped.
            try {
                if (FeaturedActivity.mediaPlayer !=null) {
                    FeaturedActivity.mediaPlayer.release();
                    FeaturedActivity.mediaPlayer = null;
                }
            } catch (Exception e) {
            }
            try {
                if (FeaturedActivity.mediaPlayer.isPlaying()) {
                    FeaturedActivity.mediaPlayer.release();
                }
            } catch (RuntimeException ex) {
            }
            // localFiles is static and is rebuilt on each click from what the folder holds now.
            FeaturedActivity.localFiles.clear();
            File[] files = new File(Environment.getExternalStorageDirectory().toString() + "/Just Set Caller Tune/").listFiles();
            if (files != null) {
                // The pre-decrement visits indexes from length-1 down to 0: three files give 2, 1,
                // 0.
                for (int i = files.length; --i >= 0; ) {
                    String path = files[i].toString();
                    File f = new File(path);
                    Log.d(f.length() + "", f.length() + "");
                    // A file of 1024 bytes or less is left out; a larger one is kept when its path
                    // contains .mp3 anywhere.
                    if (f.length() <= 1024) {
                        Log.e("Invalid Image", "Delete Image");
                    } else {
                        if (f.toString().contains(".mp3")) {
                            FeaturedActivity.localFiles.add(path);
                        }
                    }
                    System.out.println(path);
                }
            } else {
                System.out.println("Empty Folder");
            }
            adapter.songPath = adapter.items.get(position).name;
            Log.e("PATH", adapter.songPath);
            File songFile = new File(adapter.items.get(position).name);
            // Only the last path segment counts: a song named .../abc.mp3 matches a saved .../Just
            // Set Caller Tune/abc.mp3.
            adapter.songFileName = songFile.getName();
            boolean savedCopyFound = false;
            int index = 0;
            // The search runs to the end, so index holds the last matching entry; with no match it
            // stays 0, and the branch that reads it is not taken.
            for (int i = 0; i < FeaturedActivity.localFiles.size(); i++) {
                adapter.matchedFileName = FeaturedActivity.localFiles.get(i).substring(FeaturedActivity.localFiles.get(i).lastIndexOf("/") + 1);
                if (adapter.songFileName.equals(adapter.matchedFileName)) {
                    Log.e("TEST", "selected_songname" + adapter.songFileName);
                    Log.e("TEST", "nameresult" + adapter.matchedFileName);
                    savedCopyFound = true;
                    index = i;
                }
            }
            FeaturedActivity.selectedPosition = position;
            // Download the tune unless a saved copy already exists; otherwise play the saved copy
            if (savedCopyFound == false) {
                FeaturedActivity.mediaPlayer = new MediaPlayer();
                FeaturedActivity.mediaPlayer.release();
                // The loading flag shows after the redraw below; DownloadTask receives songPath,
                // the song's name.
                adapter.items.get(position).loading = true;
                adapter.new DownloadTask().execute(adapter.songPath);
            } else {
                FeaturedActivity.mediaPlayer = new MediaPlayer();
                FeaturedActivity.mediaPlayer.release();
                FeaturedActivity.mediaPlayer = MediaPlayer.create(adapter.context, Uri.parse(FeaturedActivity.localFiles.get(index)));
                // create gives null for a saved copy that cannot be played: the row stays idle.
                if (FeaturedActivity.mediaPlayer == null) {
                    adapter.items.get(position).playing = false;
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Starts the static player; an exception from start is ignored.
                MediaPlayer.OnPreparedListener startListener = new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            FeaturedActivity.mediaPlayer.start();
                        } catch (Exception e) {
                        }
                    }
                };
                // The completion listener is set before start, so the end of the tune is reported
                // even for a short one.
                FeaturedActivity.mediaPlayer.setOnCompletionListener(new FeaturedPlaybackCompletionListener(FeaturedPlayClickListener.this));
                // A player from create is already prepared, so the listener is called directly.
                startListener.onPrepared(FeaturedActivity.mediaPlayer);
            }
            // Redraws every row so that the new playing and loading flags show.
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(adapter.context, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
