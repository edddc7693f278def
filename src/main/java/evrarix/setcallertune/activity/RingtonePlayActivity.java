package evrarix.setcallertune.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import evrarix.setcallertune.R;

import utils.NetworkUtils;

/**
 * Plays one tune and sets it as the phone's ringtone. Opened with GETMUSICNAME (title),
 * GETMUSICPATH (URL or path) and GETMUSICMP3 (file name). The tune plays from its copy in "Just
 * Set Caller Tune" when there is one; otherwise it is fetched there first, as the list screens do.
 */
public class RingtonePlayActivity extends BaseActivity {
    public String musicName;
    public String musicPath;
    public String musicMp3;
    public TextView titleView;
    public ImageView playButton;
    public Button setRingtoneButton;
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_play);
        musicName = getIntent().getStringExtra("GETMUSICNAME");
        musicPath = getIntent().getStringExtra("GETMUSICPATH");
        musicMp3 = getIntent().getStringExtra("GETMUSICMP3");
        new File(Environment.getExternalStorageDirectory() + File.separator + "Just Set Caller Tune").mkdirs();

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(musicName);
        playButton = (ImageView) findViewById(R.id.btnPlay);
        setRingtoneButton = (Button) findViewById(R.id.btnSetRingtone);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                } else if (mediaPlayer != null) {
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    withLocalCopy(false);
                }
            }
        });
        setRingtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(RingtonePlayActivity.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } else {
                    withLocalCopy(true);
                }
            }
        });
    }

    /**
     * The saved copy of the tune: the file of the same name in "Just Set Caller Tune" when it is
     * larger than 1024 bytes (the list screens skip smaller ones), else the given path when it is
     * a file on this device; null when the tune has to be fetched.
     */
    public File localCopy() {
        File saved = new File(Environment.getExternalStorageDirectory() + "/Just Set Caller Tune/" + musicMp3);
        if (saved.length() > 1024) {
            return saved;
        }
        File given = new File(musicPath);
        if (given.isFile()) {
            return given;
        }
        return null;
    }

    /**
     * Plays the saved copy, or sets it as the ringtone; without one, fetches the tune first.
     */
    public void withLocalCopy(boolean setAsRingtone) {
        File copy = localCopy();
        if (copy != null) {
            use(copy.getPath(), setAsRingtone);
        } else if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
        } else {
            new DownloadTask(setAsRingtone).execute(musicPath);
        }
    }

    public void use(String path, boolean setAsRingtone) {
        if (setAsRingtone) {
            setRingtone(new File(path));
        } else {
            play(path);
        }
    }

    public void play(String path) {
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
        if (mediaPlayer == null) {
            Toast.makeText(this, "Could not play the tune", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.ic_play);
            }
        });
        mediaPlayer.start();
        playButton.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Sets the file as the phone's ringtone through its MediaStore entry, or its file Uri when
     * MediaStore gives none.
     */
    public void setRingtone(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, musicName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri uri = null;
        try {
            uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
        } catch (Exception e) {
            Log.e("RingtonePlay", "MediaStore insert failed", e);
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(this, "Ringtone set successfully", Toast.LENGTH_SHORT).show();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
        playButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Copies the tune at the URL into "Just Set Caller Tune" under GETMUSICMP3, then plays it or
     * sets it as the ringtone.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public final boolean setAsRingtone;

        public DownloadTask(boolean setAsRingtone) {
            this.setAsRingtone = setAsRingtone;
        }

        @SuppressLint("WrongThread")
        @Override
        public String doInBackground(String... f_url) {
            String path = Environment.getExternalStorageDirectory() + "/Just Set Caller Tune/" + musicMp3;
            try {
                URL url = new URL(f_url[0]);
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(path);
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return path;
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                new File(path).delete();
                return null;
            }
        }

        @Override
        public void onPostExecute(String path) {
            if (isFinishing()) {
                return;
            }
            if (path == null) {
                Toast.makeText(RingtonePlayActivity.this, "Could not fetch the tune", Toast.LENGTH_SHORT).show();
            } else {
                use(path, setAsRingtone);
            }
        }
    }
}
