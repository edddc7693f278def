/*
 * Drives the Popular/New/Featured list screen and the favourites screen with the online set-up
 * from TestSupport. Screens are reached as a user reaches them: the menu activity is built, a
 * button is clicked, and the intent it recorded is used to build the screen. FeaturedActivity
 * keeps its player, adapter, songs, selected row and saved-file list in static fields, so tearDown
 * resets them after each test to keep one test's state out of the next. Waits on fetches go
 * through idleUntil, which runs the main looper until background work posts back. Favourites are
 * seeded straight into SongDatabase when the menu route is not under test.
 */
package evrarix.setcallertune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.data.SongDatabase;
import app.crypto.Crypto;
import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;

/** The Popular/New/Featured list screen and the favourites screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedAndFavouritesTest {
    /** The URL of a tune in the list FeaturedActivity asks for (the server is started first). */
    private static String tune(String file) {
        // The file name is appended as it is, so callers pass a bare name such as
        // "happy_tune.mp3", matching how the tests seed favourites.
        return Crypto.decrypt("0D8D47B532CCFE9C851D288E5F4AA306F4A2B3BF36670B9F1A1486E6DD170D73BE27DBF74A1BF0FF4F86B909799EB7D061956F93FDE9B119C61144D1CE19A224") + file;
    }

    @Before
    public void setUp() {
        // Besides the server, this sets an active Wi-Fi network and makes every media source a
        // playable 1000 ms clip; offline, the favourites play button only shows a no-connection
        // toast.
        TestSupport.startOnline();
    }

    @After
    public void tearDown() {
        // The static player outlives the activity, so it is released before being dropped; a stale
        // non-null player would also end the next test's prepared() wait at once.
        if (FeaturedActivity.mediaPlayer != null) {
            FeaturedActivity.mediaPlayer.release();
        }
        FeaturedActivity.mediaPlayer = null;
        FeaturedActivity.adapter = null;
        FeaturedActivity.songs = null;
        FeaturedActivity.selectedPosition = 0;
        // localFiles is emptied rather than set to null, because the tests here and
        // MenuScreensTest's tearDown call methods on it directly.
        FeaturedActivity.localFiles.clear();
    }

    private static Intent openFromMenu(int button) {
        // A new menu is built for each call; the click only records the intent, which keeps the
        // extras the button set, such as TITLE.
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static FeaturedActivity openFeatured(int button) {
        // onCreate and onResume each ask for the list, and each answer sets a new adapter: wait for both
        ActivityController<FeaturedActivity> c = Robolectric.buildActivity(FeaturedActivity.class, openFromMenu(button)).create();
        FeaturedActivity a = c.get();
        TestSupport.idleUntil(() -> a.listView.getAdapter() != null);
        // The first adapter is kept so the next wait can tell the onResume answer from it; waiting
        // only for a non-null adapter would return before the rows were replaced.
        ListAdapter first = a.listView.getAdapter();
        c.start().postCreate(null).resume().visible();
        // At least three rows must be laid out, because the tests click rows 0 to 2.
        TestSupport.idleUntil(() -> a.listView.getAdapter() != first && a.listView.getChildCount() >= 3);
        // idleFor advances the looper's clock rather than sleeping, so the six seconds cost no
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the ad wait dialog closes
        return a;
    }

    private static View row(ListView list, int i) {
        // Idling first lays out changes posted by the last click; the child index equals the
        // adapter position only while the list is scrolled to the top.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i);
    }

    private static int icon(View row, int id) {
        // Returns the drawable resource id the row's image was created from, so icons compare
        // directly with R.drawable ids; the view must be an ImageView.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The player the app created and started once the tune was at hand. */
    private static MediaPlayer prepared() {
        // After the player is set, one more idle runs work posted with it, such as starting
        // playback; a later call returns whichever player is current, so a replay yields the new
        // one.
        TestSupport.idleUntil(() -> FeaturedActivity.mediaPlayer != null);
        shadowOf(Looper.getMainLooper()).idle();
        return FeaturedActivity.mediaPlayer;
    }

    @Test
    public void featuredListPlaysPausesAndReplaysItsSavedCopy() {
        // Each call builds a fresh menu and screen, so the heading shows how each button's TITLE
        // extra maps to its title; only the Popular screen is kept.
        assertEquals("New Caller Tune", openFeatured(R.id.btn_new).titleView.getText().toString());
        assertEquals("Featured Caller Tune", openFeatured(R.id.btn_featured).titleView.getText().toString());
        FeaturedActivity a = openFeatured(R.id.btn_popular);
        assertEquals("Popular Caller Tune", a.titleView.getText().toString());
        // The Popular list on the server holds three tunes, which the row clicks below rely on.
        assertEquals(3, a.listView.getCount());

        row(a.listView, 0).findViewById(R.id.myring_list_play).performClick();
        MediaPlayer fetched = prepared();
        assertTrue(fetched.isPlaying());
        assertEquals(View.VISIBLE, row(a.listView, 0).findViewById(R.id.myring_list_pause).getVisibility());
        // The song's name holds its address; its last segment is the name of the copy saved in the
        // "Just Set Caller Tune" folder.
        String file = new File(FeaturedActivity.songs.get(0).name).getName();
        File saved = new File(Environment.getExternalStorageDirectory(), "Just Set Caller Tune/" + file);
        // More than 1 KB shows that the tune's bytes were written, not just an empty file created.
        assertTrue(saved.length() > 1024);

        row(a.listView, 0).findViewById(R.id.myring_list_pause).performClick();
        assertFalse(fetched.isPlaying());
        assertEquals(View.VISIBLE, row(a.listView, 0).findViewById(R.id.myring_list_play).getVisibility());

        // After pausing, a second play takes the saved copy: its path is at index 0 of localFiles,
        // and a new player is built for it instead of resuming the paused one.
        row(a.listView, 0).findViewById(R.id.myring_list_play).performClick();
        assertEquals(saved.getPath(), FeaturedActivity.localFiles.get(0));
        MediaPlayer local = prepared();
        assertNotSame(fetched, local);
        assertTrue(local.isPlaying());
        // Firing the completion listener ends the tune, and the row's pause button hides again.
        shadowOf(local).invokeCompletionListener();
        assertEquals(View.GONE, row(a.listView, 0).findViewById(R.id.myring_list_pause).getVisibility());
    }

    @Test
    public void featuredListThatFailsToLoadOffersRetry() {
        // onCreate and onResume each ask: wait for each answer, so none lands in a later test
        ActivityController<FeaturedActivity> c = TestSupport.withMissingServer(() -> Robolectric.buildActivity(
                FeaturedActivity.class, new Intent().putExtra("TITLE", "POPULAR")).create());
        // swipeRefresh is static, so it can be polled before the instance is fetched; it turns
        // false once the 404 answer has been handled.
        TestSupport.idleUntil(() -> !FeaturedActivity.swipeRefresh.isRefreshing());
        // The lifecycle calls also run under the missing address, because onResume asks for the
        // list again and that request must fail too.
        TestSupport.withMissingServer(() -> c.start().postCreate(null).resume().visible());
        TestSupport.idleUntil(() -> !FeaturedActivity.swipeRefresh.isRefreshing());
        FeaturedActivity a = c.get();
        assertEquals(View.VISIBLE, a.retryImage.getVisibility());
        assertEquals(View.GONE, a.listView.getVisibility());
    }

    @Test
    public void featuredTuneThatCannotBePlayedLeavesItsRowIdle() {
        FeaturedActivity a = openFeatured(R.id.btn_popular);
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Just Set Caller Tune/" + new File(FeaturedActivity.songs.get(0).name).getName());
        // Only the saved file's path fails. Both taps are expected to end idle, which holds
        // because the first tap plays the download from that same saved path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(saved.getPath()), new IOException("not audio"));
        for (int tap = 0; tap < 2; tap++) { // downloaded, then its saved copy
            row(a.listView, 0).findViewById(R.id.myring_list_play).performClick();
            // The wait is on the song's loading flag, since a failed preparation leaves no playing
            // player to wait for.
            TestSupport.idleUntil(() -> !FeaturedActivity.songs.get(0).loading);
            assertTrue(saved.length() > 1024);
            assertFalse(FeaturedActivity.songs.get(0).playing);
            assertEquals(View.GONE, row(a.listView, 0).findViewById(R.id.myring_list_pause).getVisibility());
        }
    }

    @Test
    public void featuredHeartFillsFavouritesWhoseCardOpensThePlayerAndHeartEmpties() {
        FeaturedActivity a = openFeatured(R.id.btn_popular);
        String path = FeaturedActivity.songs.get(1).name;
        // The heart toggles: unlike after the first tap, like after the second, unlike after the
        // third, so the song ends as a favourite and later forms the favourites screen's one row.
        row(a.listView, 1).findViewById(R.id.myring_list_fav).performClick();
        assertEquals(R.drawable.unlike, icon(row(a.listView, 1), R.id.myring_list_fav));
        row(a.listView, 1).findViewById(R.id.myring_list_fav).performClick();
        assertEquals(R.drawable.like, icon(row(a.listView, 1), R.id.myring_list_fav));
        row(a.listView, 1).findViewById(R.id.myring_list_fav).performClick();
        assertEquals(R.drawable.unlike, icon(row(a.listView, 1), R.id.myring_list_fav));
        // Row 2 is started so that the back button can be shown to stop and drop the static
        // player.
        row(a.listView, 2).findViewById(R.id.myring_list_play).performClick();
        MediaPlayer p = prepared();
        row(a.listView, 2).findViewById(R.id.ringtone_rel_card).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(RingtonePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(FeaturedActivity.songs.get(2).name, play.getStringExtra("GETMUSICPATH"));
        a.backButton.performClick();
        assertTrue(a.isFinishing());
        // Back clears the static field, and the player it held is no longer playing.
        assertNull(FeaturedActivity.mediaPlayer);
        assertFalse(p.isPlaying());

        RingtoneFavFragment f = Robolectric.buildActivity(RingtoneFavFragment.class,
                openFromMenu(R.id.btn_favourites)).setup().get();
        // Exactly one row: the song hearted three times on the list screen.
        assertEquals(1, f.listView.getCount());
        row(f.listView, 0).findViewById(R.id.ringtone_rel_card).performClick();
        Intent fromFav = shadowOf(f).getNextStartedActivity();
        assertEquals(RingtonePlayActivity.class.getName(), fromFav.getComponent().getClassName());
        assertEquals(path, fromFav.getStringExtra("GETMUSICPATH"));
        // GETMUSICMP3 carries only the file name of the path held in GETMUSICPATH.
        assertEquals(new File(path).getName(), fromFav.getStringExtra("GETMUSICMP3"));
        // Un-hearting on the favourites screen removes the row at once and brings up the empty
        // view.
        row(f.listView, 0).findViewById(R.id.myring_list_fav).performClick();
        assertEquals(0, f.listView.getCount());
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
        f.findViewById(R.id.back).performClick();
        assertTrue(f.isFinishing());
    }

    @Test
    public void favouritesListOnlyFlagZeroPathsAndShowEmptyViewWithNone() {
        RingtoneFavFragment none = Robolectric.buildActivity(RingtoneFavFragment.class).setup().get();
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
        SongDatabase db = new SongDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Rows stored with flag 0 are listed. The middle row is moved to flag 1, so two of the
        // three show, in the order they were inserted.
        db.insertFlag(tune("happy_tune.mp3"), 0);
        db.insertFlag(tune("classic_ring.mp3"), 0);
        db.updateFlag(tune("classic_ring.mp3"), 1);
        db.insertFlag(tune("morning_bell.mp3"), 0);
        RingtoneFavFragment f = Robolectric.buildActivity(RingtoneFavFragment.class).setup().get();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < f.listView.getCount(); i++) {
            names.add(((TextView) row(f.listView, i).findViewById(R.id.myring_list_name)).getText().toString());
        }
        // Titles come from the file names: "happy_tune.mp3" is shown as "Happy Tune", and
        // "morning_bell.mp3" as "Morning Bell".
        assertEquals("[Happy Tune, Morning Bell]", names.toString());
        assertEquals(View.GONE, f.emptyView.getVisibility());
    }

    @Test
    public void favouritePlayTapsStartStopAndSwitchRows() {
        SongDatabase db = new SongDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insertFlag(tune("happy_tune.mp3"), 0);
        db.insertFlag(tune("morning_bell.mp3"), 0);
        RingtoneFavFragment f = Robolectric.buildActivity(RingtoneFavFragment.class).setup().get();

        // Offline, the tap gives a toast and the screen's player is not started.
        TestSupport.setOnline(false);
        row(f.listView, 0).findViewById(R.id.myring_list_play).performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertFalse(f.player.isPlaying());
        TestSupport.setOnline(true);

        // The same play button toggles: the first tap starts playback with a pause icon, and the
        // next stops it and restores the play icon.
        row(f.listView, 0).findViewById(R.id.myring_list_play).performClick();
        assertTrue(f.player.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(row(f.listView, 0), R.id.myring_list_play));
        row(f.listView, 0).findViewById(R.id.myring_list_play).performClick();
        assertFalse(f.player.isPlaying());
        assertEquals(R.drawable.ic_play, icon(row(f.listView, 0), R.id.myring_list_play));

        row(f.listView, 0).findViewById(R.id.myring_list_play).performClick();
        MediaPlayer first = f.player;
        // Playing another row builds a new player and stops the old one; selectedPosition and both
        // icons follow the new row.
        row(f.listView, 1).findViewById(R.id.myring_list_play).performClick();
        assertNotSame(first, f.player);
        assertFalse(first.isPlaying());
        assertTrue(f.player.isPlaying());
        assertEquals(1, f.adapter.selectedPosition);
        assertEquals(R.drawable.ic_play, icon(row(f.listView, 0), R.id.myring_list_play));
        assertEquals(R.drawable.ic_pause, icon(row(f.listView, 1), R.id.myring_list_play));
    }

    @Test
    public void favouritePlayerOutlivesNewRowsAndAnUnplayableTuneStartsNothing() {
        SongDatabase db = new SongDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Twenty favourites are more than fit on screen, so scrolling has to inflate or rebind
        // rows.
        for (int i = 0; i < 20; i++) {
            db.insertFlag(tune("tune_" + i + ".mp3"), 0);
        }
        RingtoneFavFragment f = Robolectric.buildActivity(RingtoneFavFragment.class).setup().get();
        row(f.listView, 0).findViewById(R.id.myring_list_play).performClick();
        MediaPlayer playing = f.player;
        assertTrue(playing.isPlaying());
        // Fewer than 20 children shows that not every row is laid out at once.
        assertTrue(f.listView.getChildCount() < 20);
        f.listView.setSelection(19); // scrolled down and back up: new rows are inflated
        row(f.listView, 0);
        f.listView.setSelection(0);
        row(f.listView, 0);
        // Back must still stop the player started before scrolling, which shows the screen, not a
        // row view that scrolling replaced, holds the player.
        f.findViewById(R.id.back).performClick();
        assertFalse(playing.isPlaying());

        // Only the first tune's address fails. On the fresh screen g, its play tap leaves the
        // player stopped, while the next row still plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(tune("tune_0.mp3")), new IOException("not audio"));
        RingtoneFavFragment g = Robolectric.buildActivity(RingtoneFavFragment.class).setup().get();
        row(g.listView, 0).findViewById(R.id.myring_list_play).performClick();
        assertFalse(g.player.isPlaying());
        row(g.listView, 1).findViewById(R.id.myring_list_play).performClick();
        assertTrue(g.player.isPlaying());
    }
}
