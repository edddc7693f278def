/*
 * When a featured ringtone finishes, this clears the playing and loading flags of the item at the
 * shared static selectedPosition and refreshes the list. It then pauses the shared static player
 * and swaps the adapter's pause button back to play.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import evrarix.setcallertune.activity.FeaturedActivity;

public class FeaturedCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FeaturedActivity.RingtoneAdapter adapter;

    public FeaturedCompletionListener(FeaturedActivity.RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.items.get(FeaturedActivity.selectedPosition).playing = false;
        adapter.items.get(FeaturedActivity.selectedPosition).loading = false;
        adapter.notifyDataSetChanged();
        FeaturedActivity.mediaPlayer.pause();

        adapter.playButton.setVisibility(View.VISIBLE);
        adapter.pauseButton.setVisibility(View.GONE);
    }
}
