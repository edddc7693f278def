/*
 * List adapter for saved songs, backed by two index-aligned lists: audioPaths drives the rows,
 * playback and sharing, and audioFiles supplies titles. One static MediaPlayer is shared by all
 * rows and by the click listeners that getView attaches on every bind; playingPosition marks the
 * row drawn as playing. playSong swaps in a new player per track, and remove deletes both list
 * entries and the file.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evrarix.setcallertune.R;

public class SongPlayer extends ArrayAdapter<String> {
    public Context context;
    public LayoutInflater inflater;
    public List<String> audioPaths, audioFiles;
    /**
     * Static so the listeners and any adapter instance reach the same player; it stays null until
     * the first row is inflated.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Index of the last row the user played; a row is drawn as playing only when this matches and
     * the player is playing.
     */
    public int playingPosition;
    public SharedPreferences prefs;


    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        final SongViewHolder holder;
        // A new row is inflated and its views cached in a holder tag; a recycled row reuses that
        // holder.
        if (rowView == null) {
            holder = new SongViewHolder();
            rowView = inflater.inflate(R.layout.list_item_mycreation, null);
            // The first inflated row creates the shared player; later rows keep the one there is.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            holder.titleView = rowView.findViewById(R.id.txt_title_name);
            holder.rootLayout = rowView.findViewById(R.id.rlMain);
            holder.deleteButton = rowView.findViewById(R.id.img_delete);
            holder.shareButton = rowView.findViewById(R.id.img_share);
            holder.playButton = rowView.findViewById(R.id.img_play_pause);
            rowView.setTag(holder);
        } else {
            holder = (SongViewHolder) rowView.getTag();
        }
        // Screen width comes from preferences, 480 if unset; for example 1080 gives a half of 540,
        // minus 3% (16), for 524.
        int width = prefs.getInt("screenWidth", 480);
        int halfWidth = width / 2;
        int rowWidth = (halfWidth - ((halfWidth * 3) / 100));

        rowWidth = (rowWidth * 1080) / 1080;

        File file = new File(audioFiles.get(position));

        // The title drops ".mp3", turns underscores into spaces, and capitalizes each run of
        // letters, ignoring case. For example, "hello_WORLD.mp3" becomes "Hello
        // World".
        String audioName = file.getName();
        audioName = audioName.replace(".mp3", "").replace("_", " ");
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(audioName);
        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        String title = m.appendTail(sb).toString();

        holder.titleView.setText(title);

        if (mediaPlayer.isPlaying() && position == playingPosition) {
            holder.playButton.setImageResource(R.drawable.ic_pause);
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.ringtone_backone));
        } else {
            holder.playButton.setImageResource(R.drawable.ic_play);
            holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.ringtone_back));
        }
        // New listeners are created on each bind so they carry the current position and holder of
        // a recycled row.
        holder.playButton.setOnClickListener(new PlayClickListener(this, position, holder));
        holder.deleteButton.setOnClickListener(new DeleteSongClickListener(this, holder, position));
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    holder.playButton.setImageResource(R.drawable.ic_play);
                    holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.ringtone_back));
                    mediaPlayer.stop();
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/mp3");
                share.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(com.wang.avi.R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + audioPaths.get(position)));
                context.startActivity(Intent.createChooser(share, "Share audio File"));
            }
        });
        return rowView;
    }


    public class SongViewHolder {
        public TextView titleView;
        public RelativeLayout rootLayout;
        public ImageView playButton, deleteButton, shareButton;
    }

    public SongPlayer(Context context, int resource, List<String> audioPaths, List<String> audioFiles) {
        // audioPaths is also handed to ArrayAdapter, so the base class counts and returns these
        // same items.
        super(context, resource, audioPaths);
        this.context = context;
        this.audioPaths = audioPaths;
        this.audioFiles = audioFiles;
        this.inflater = LayoutInflater.from(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * release() frees the old player, then a new one from MediaPlayer.create takes over the shared
     * reference. A file that cannot be played leaves a fresh idle player and starts nothing. When
     * the track ends, the list is redrawn.
     */
    public void playSong(String path) {
        // Requires mediaPlayer to be non-null, that is, getView has already inflated at least one
        // row.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            return;
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
    }

    public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes by value, so only the first matching entry in each list goes; the name is then
     * treated as a file path and deleted from disk.
     */
    @Override
    public void remove(String name) {
        audioPaths.remove(name);
        audioFiles.remove(name);
        new File(name).delete();
        notifyDataSetChanged();
    }
}
