/*
 * Once the shared static player has prepared, this marks the item at selectedPosition as playing
 * and no longer loading, refreshes the list, then starts playback. Any exception, such as an
 * out-of-range position, is caught and ignored, and playback then does not start.
 */
package app.ui;

import android.media.MediaPlayer;

import evrarix.setcallertune.activity.FeaturedActivity;

public class FeaturedPreparedListener implements MediaPlayer.OnPreparedListener {
    public final FeaturedActivity.RingtoneAdapter adapter;

    public FeaturedPreparedListener(FeaturedActivity.RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            adapter.items.get(FeaturedActivity.selectedPosition).playing=true;
            adapter.items.get(FeaturedActivity.selectedPosition).loading=false;
            adapter.notifyDataSetChanged();
            FeaturedActivity.mediaPlayer.start();
        }catch (Exception e){

        }
    }
}
