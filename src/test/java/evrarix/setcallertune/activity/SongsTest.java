/*
 * Covers the Songs path: the menu's Songs button opens a two-column category grid, a cell tap
 * opens that category's tunes, and each row downloads its tune to external storage, plays it and
 * toggles between play and pause. The grid and the list load asynchronously, so the helpers wait
 * for an adapter and its count before any tap, and row() advances the main looper before reading a
 * row. SongCategoryListItem keeps its player and saved paths in static fields and SongFragment
 * keeps its selected category statically, so tearDown releases and clears them after each test.
 */
package evrarix.setcallertune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;

/** Song categories (SongFragment) and their tunes (SongCategoryListItem), from the menu's Songs button. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    @Before
    public void setUp() {
        TestSupport.startOnline();
    }

    @After
    public void tearDown() {
        // The static player would outlive the test, so it is released before the field is nulled.
        if (SongCategoryListItem.mediaPlayer != null) {
            SongCategoryListItem.mediaPlayer.release();
            SongCategoryListItem.mediaPlayer = null;
        }
        SongCategoryListItem.localSongPaths.clear();
        SongFragment.selectedCategory = null;
    }

    @Test
    public void songsOpenATwoColumnGridWhoseTapListsThatCategorysTunes() {
        SongFragment songs = openSongs();
        List<View> cells = TestSupport.views(songs.listView, R.id.tvCatName);
        assertEquals("Dance", ((TextView) cells.get(0)).getText().toString());
        assertEquals("Melody", ((TextView) cells.get(1)).getText().toString());
        // Both cells share one grandparent row, and this is how the test checks that the grid has
        // two columns.
        assertSame(((View) cells.get(0).getParent()).getParent(), ((View) cells.get(1).getParent()).getParent());

        // The adapter in use before the refresh is kept, and a different one appearing marks the
        // reload as done.
        SongFragment.SongAdapter first = songs.songAdapter;
        TestSupport.pull(songs.swipeRefresh);
        assertEquals(0, TestSupport.views(songs.listView, R.id.tvCatName).size()); // the cleared list shows no rows
        TestSupport.idleUntil(() -> songs.songAdapter != first);
        assertEquals(2, TestSupport.views(songs.listView, R.id.tvCatName).size());

        // Position 1 is Melody in the grid order.
        SongCategoryListItem list = openCategory(songs, 1);
        assertEquals("Melody", list.titleView.getText().toString());
        assertEquals("Calm Flute", name(list.listView, 0));
        assertEquals("Soft Piano", name(list.listView, 1));

        songs.findViewById(R.id.back).performClick();
        assertTrue(songs.isFinishing());
    }

    @Test
    public void aTuneIsSavedPlaysFromItsCopyAndEndsBackOnPlay() {
        SongCategoryListItem list = openCategory(openSongs(), 0);
        ListView lv = list.listView;
        assertEquals("Disco Night", name(lv, 0));

        // The first tap downloads disco_night.mp3 and then plays it.
        row(lv, 0).findViewById(R.id.myring_list_play).performClick();
        TestSupport.idleUntil(() -> SongCategoryListItem.mediaPlayer != null);
        File saved = new File(Environment.getExternalStorageDirectory(), "Just Set Caller Tune/disco_night.mp3");
        assertTrue(saved.length() > 1024);
        assertTrue(SongCategoryListItem.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.myring_list_pause).getVisibility());
        // After two seconds of looper time the tune has ended and the row is back on play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.myring_list_play).getVisibility());

        row(lv, 0).findViewById(R.id.myring_list_play).performClick();
        // The player is held in a local because the static field changes on later taps.
        MediaPlayer copy = SongCategoryListItem.mediaPlayer;
        assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(copy).getDataSource());
        assertTrue(copy.isPlaying()); // the saved copy starts on the tap
        row(lv, 0).findViewById(R.id.myring_list_pause).performClick();
        assertFalse(copy.isPlaying());
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.myring_list_play).getVisibility());

        // Playing again after a pause works, and when the tune ends the row's playing flag is
        // cleared.
        row(lv, 0).findViewById(R.id.myring_list_play).performClick();
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.myring_list_pause).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(list.songList.get(0).playing);
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.myring_list_play).getVisibility());

        row(lv, 1).findViewById(R.id.ringtone_rel_card).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(RingtonePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Party Beat", play.getStringExtra("GETMUSICNAME"));
        // Unlike the ringtone list, the path extra here is the row's name field passed unchanged.
        assertEquals(list.songList.get(1).name, play.getStringExtra("GETMUSICPATH"));
        assertEquals("party_beat.mp3", play.getStringExtra("GETMUSICMP3"));

        // Offline, a tap on a tune with no saved copy only shows a toast.
        TestSupport.setOnline(false);
        row(lv, 1).findViewById(R.id.myring_list_play).performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
        // Back both releases the static player and nulls it.
        assertNull(SongCategoryListItem.mediaPlayer);
    }

    @Test
    public void offlineTheGridShowsRetryWhichLoadsOnceOnline() {
        TestSupport.setOnline(false);
        SongFragment songs = Robolectric.buildActivity(SongFragment.class).setup().get();
        assertEquals(View.VISIBLE, songs.btnRetry.getVisibility());
        assertEquals(View.GONE, songs.listView.getVisibility());
        // The nointernet background marks the offline state, as opposed to a failed request.
        assertEquals(R.drawable.nointernet, shadowOf(songs.ppMain.getBackground()).getCreatedFromResId());
        songs.btnRetry.performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(true);
        songs.btnRetry.performClick();
        TestSupport.idleUntil(() -> songs.songAdapter != null);
        assertEquals(View.GONE, songs.btnRetry.getVisibility());
        assertEquals(2, TestSupport.views(songs.listView, R.id.tvCatName).size());
    }

    @Test
    public void aFailedSongListRequestStopsTheSpinnerAndShowsRetry() {
        SongFragment songs = TestSupport.withMissingServer(
                () -> Robolectric.buildActivity(SongFragment.class).setup().get());
        TestSupport.idleUntil(() -> !songs.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, songs.btnRetry.getVisibility());
        assertEquals(View.GONE, songs.listView.getVisibility());
        // A failed request shows backcat, not nointernet, so the two cases stay distinguishable.
        assertEquals(R.drawable.backcat, shadowOf(songs.ppMain.getBackground()).getCreatedFromResId());
        songs.btnRetry.performClick();
        TestSupport.idleUntil(() -> songs.songAdapter != null);
        assertEquals(View.VISIBLE, songs.listView.getVisibility());
        assertEquals(2, TestSupport.views(songs.listView, R.id.tvCatName).size());
    }

    @Test
    public void anUnplayableSavedOrDownloadedTuneLeavesTheRowReady() throws IOException {
        SongCategoryListItem list = openCategory(openSongs(), 0);
        ListView lv = list.listView;
        File saved = new File(Environment.getExternalStorageDirectory(), "Just Set Caller Tune/disco_night.mp3");
        File downloaded = new File(saved.getParentFile(), "party_beat.mp3");
        // disco_night gets a saved copy that cannot play, and the download target for party_beat
        // is made to fail as well.
        Files.write(saved.toPath(), new byte[2000]); // a saved copy that is not audio
        ShadowMediaPlayer.addException(DataSource.toDataSource(saved.getPath()), new IOException("not audio"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(downloaded.getPath()), new IOException("not audio"));

        // The saved copy fails within the tap, so no player is kept and the row stays on play.
        row(lv, 0).findViewById(R.id.myring_list_play).performClick();
        assertNull(SongCategoryListItem.mediaPlayer);
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.myring_list_play).getVisibility());

        row(lv, 1).findViewById(R.id.myring_list_play).performClick();
        // party_beat is downloaded first, and its failure comes only after the file has been
        // written.
        TestSupport.idleUntil(() -> !list.songList.get(1).loading);
        assertTrue(downloaded.length() > 1024);
        assertNull(SongCategoryListItem.mediaPlayer);
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.myring_list_play).getVisibility());
    }

    private static SongFragment openSongs() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.btn_songs).performClick();
        SongFragment songs = Robolectric.buildActivity(SongFragment.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A non-null adapter marks the end of the first grid load.
        TestSupport.idleUntil(() -> songs.songAdapter != null);
        return songs;
    }

    /** Taps the category cell at the position and opens the screen the tap starts. */
    private static SongCategoryListItem openCategory(SongFragment songs, int position) {
        // rlMain is the tappable part of each grid cell.
        TestSupport.views(songs.listView, R.id.rlMain).get(position).performClick();
        Intent open = shadowOf(songs).getNextStartedActivity();
        assertEquals(SongCategoryListItem.class.getName(), open.getComponent().getClassName());
        // onCreate and onResume each ask for the tunes: each answer is awaited.
        ActivityController<SongCategoryListItem> c = Robolectric.buildActivity(SongCategoryListItem.class, open).create();
        SongCategoryListItem list = c.get();
        TestSupport.idleUntil(() -> list.adapter != null && list.adapter.getCount() == 2);
        // postCreate also runs here, unlike the ringtone list's open helper.
        c.start().postCreate(null).resume().visible();
        TestSupport.idleUntil(() -> list.adapter.getCount() == 2);
        return list;
    }

    /** The row at the position as the list shows it after the main looper has run. */
    private static View row(ListView lv, int position) {
        // 100 ms of looper time lets posted layout and row state updates run before the row is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = lv.getChildAt(position);
        // A missing row fails here rather than as a NullPointerException further on.
        assertNotNull(row);
        return row;
    }

    private static String name(ListView lv, int position) {
        return ((TextView) row(lv, position).findViewById(R.id.myring_list_name)).getText().toString();
    }
}
