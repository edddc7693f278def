/*
 * Drives the ringtone screens end to end under Robolectric: the main menu opens the category list,
 * a category tap opens that category's tune list, and a tune card opens the single-tune screen
 * that plays the tune and sets it as the ringtone. Loads and downloads finish asynchronously, so
 * each test advances the main looper until a spinner, an adapter count or a player state shows the
 * step is done. CategoryFragment.cachedCategory and CategoryListItem.cachedSongPaths are static,
 * so listOf writes the category before a list opens and tearDown clears both after every test.
 * Saved copies live in the external storage folder that saved() builds, and some tests pre-fill it
 * to steer which play path is taken.
 */
package evrarix.setcallertune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

import app.ui.ConfigStrings;
import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;

/** Ringtone categories, their tunes and the tune screen, with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {

    @Before
    public void setUp() {
        // Every test begins online; tests that need to be offline switch with setOnline(false)
        // afterwards.
        TestSupport.startOnline();
    }

    @After
    public void tearDown() {
        // These statics outlive any activity, so without this reset a category or a list of saved
        // paths from one test would steer the next one.
        CategoryFragment.cachedCategory = null;
        CategoryListItem.cachedSongPaths.clear();
    }

    @Test
    public void ringtonesButtonListsCategoriesSortedAndATapOpensItsTunesNamedInCamelCase() {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(R.id.btn_ringtones).performClick();
        // The menu tap only records an Intent, so the test builds the category screen from that
        // Intent, which proves what the button actually sends.
        CategoryFragment cats = Robolectric.buildActivity(CategoryFragment.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The spinner turning off marks the end of the asynchronous category load.
        TestSupport.idleUntil(() -> !cats.swipeRefresh.isRefreshing());
        assertEquals(Arrays.asList("Love", "Sad"), texts(cats.recyclerView, R.id.tvCatName));
        // Each cell image loads separately, so the test also waits until every rlMain view holds a
        // drawable.
        TestSupport.idleUntil(() -> TestSupport.views(cats.recyclerView, R.id.rlMain).stream().allMatch(v -> ((ImageView) v).getDrawable() != null));

        // A pull must turn the spinner on at once and then reload the same two categories, with no
        // duplicates added to the list.
        TestSupport.pull(cats.swipeRefresh);
        assertTrue(cats.swipeRefresh.isRefreshing());
        TestSupport.idleUntil(() -> !cats.swipeRefresh.isRefreshing());
        assertEquals(Arrays.asList("Love", "Sad"), texts(cats.recyclerView, R.id.tvCatName));

        // Index 1 is "Sad" in the sorted list, so the tune list that opens must carry that title.
        TestSupport.views(cats.recyclerView, R.id.rlMain).get(1).performClick();
        Intent list = shadowOf(cats).getNextStartedActivity();
        assertEquals(CategoryListItem.class.getName(), list.getComponent().getClassName());
        CategoryListItem item = open(list).get();
        assertEquals("Sad", item.titleView.getText().toString());
        assertEquals(Arrays.asList("Lonely Night", "Rainy Day"), texts(item.listView, R.id.myring_list_name));
        assertEquals("Abc 2X", item.adapter.toCamelCase("ABC 2x")); // the rule of the names
        // Together with the line above, these fix the rule: a letter at the start or after any
        // non-letter (space, digit, hyphen) is upper-cased and every other letter is lower-cased,
        // so "my fAV-song" becomes "My Fav-Song".
        assertEquals("My Fav-Song", item.adapter.toCamelCase("my fAV-song"));
        cats.backButton.performClick();
        assertTrue(cats.isFinishing());
    }

    @Test
    public void tunePlaysDownloadedThenSavedCopyPausesOpensTuneScreenAndIsReleased() {
        // open waits for both tune loads to finish, so row 0 is already the first Love tune.
        ActivityController<CategoryListItem> c = open(listOf("Love"));
        CategoryListItem item = c.get();
        // With no saved copy yet, the tap downloads the file, and playback starts only after the
        // download is written.
        row(item, 0).findViewById(R.id.myring_list_play).performClick();
        TestSupport.idleUntil(() -> playing(item));
        assertTrue(saved("love_song.mp3").length() > 1024);
        assertEquals(View.VISIBLE, row(item, 0).findViewById(R.id.myring_list_pause).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the tune ends
        // When the tune completes, the row must switch from pause back to play.
        assertEquals(View.VISIBLE, row(item, 0).findViewById(R.id.myring_list_play).getVisibility());

        // The second tap finds the saved copy and sets it as the data source during the tap
        // itself, with no new download.
        row(item, 0).findViewById(R.id.myring_list_play).performClick();
        assertEquals(DataSource.toDataSource(saved("love_song.mp3").getPath()), shadowOf(item.mediaPlayer).getDataSource());
        TestSupport.idleUntil(() -> playing(item));
        row(item, 0).findViewById(R.id.myring_list_pause).performClick();
        assertFalse(item.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(item, 0).findViewById(R.id.myring_list_play).getVisibility());

        // A tap on the card rather than on the play button opens the tune screen, passing the
        // name, the full URL and the file name as extras.
        row(item, 1).findViewById(R.id.ringtone_rel_card).performClick();
        Intent tune = shadowOf(item).getNextStartedActivity();
        assertEquals(RingtonePlayActivity.class.getName(), tune.getComponent().getClassName());
        assertEquals("Sweet Heart", tune.getStringExtra("GETMUSICNAME"));
        // The URL is the base URL, then the category folder, then the file name.
        assertEquals(ConfigStrings.ringtoneBaseUrl + "Love/sweet_heart.mp3", tune.getStringExtra("GETMUSICPATH"));
        assertEquals("sweet_heart.mp3", tune.getStringExtra("GETMUSICMP3"));

        // The player is kept here because pausing the activity nulls the field, but its shadow
        // still shows that it was released (END).
        MediaPlayer player = item.mediaPlayer;
        c.pause();
        assertNull(item.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Resuming starts another tune load, and the rows are tapped only after that load returns.
        c.resume();
        TestSupport.idleUntil(() -> item.adapter.getCount() == 2);
        row(item, 0).findViewById(R.id.myring_list_play).performClick();
        player = item.mediaPlayer;
        // Back must also release a player started after resume, not only the one released by
        // onPause.
        item.findViewById(R.id.back).performClick();
        assertTrue(item.isFinishing());
        assertNull(item.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void tuneScreenFetchesPlaysPausesAndSetsTheRingtoneOrAsksForAccess() {
        RingtonePlayActivity tune = tuneScreen();
        assertEquals("Rainy Day", tune.titleView.getText().toString());
        // The first tap downloads rainy_day.mp3 into the saved folder, and mediaPlayer is set only
        // after that.
        tune.playButton.performClick();
        TestSupport.idleUntil(() -> tune.mediaPlayer != null);
        assertTrue(saved("rainy_day.mp3").length() > 1024);
        assertTrue(tune.mediaPlayer.isPlaying());
        // The button icon follows the playing state, switching between ic_pause and ic_play.
        assertEquals(R.drawable.ic_pause, shadowOf(tune.playButton.getDrawable()).getCreatedFromResId());
        tune.playButton.performClick();
        assertFalse(tune.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(tune.playButton.getDrawable()).getCreatedFromResId());

        tune.setRingtoneButton.performClick();
        // The ringtone must point at the saved file's URI, not at the remote URL.
        assertEquals(Uri.fromFile(saved("rainy_day.mp3")),
                RingtoneManager.getActualDefaultRingtoneUri(tune, RingtoneManager.TYPE_RINGTONE));

        // With that operation set to MODE_ERRORED for this uid and package, the same tap must send
        // the user to the write-settings screen instead.
        shadowOf(tune.getSystemService(AppOpsManager.class)).setMode(23, Process.myUid(), tune.getPackageName(), AppOpsManager.MODE_ERRORED);
        tune.setRingtoneButton.performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(tune).getNextStartedActivity().getAction());
    }

    @Test
    public void heartCyclesTheStoredFlagAndItsIcon() {
        CategoryListItem item = open(listOf("Love")).get();
        // The row's name field holds the tune's path, and that path is the key the database is
        // searched by.
        String path = item.songList.get(0).name;
        // These are the expected values after each of three taps: the stored flag goes 0, 1, 0 and
        // the icon follows it, while row 1 stays "like" to show that a tap changes only its own
        // row.
        int[] flags = {0, 1, 0};
        int[] icons = {R.drawable.unlike, R.drawable.like, R.drawable.unlike};
        for (int i = 0; i < 3; i++) {
            row(item, 0).findViewById(R.id.myring_list_fav).performClick();
            Cursor rows = item.dbHelper.findByPath(path);
            // There is exactly one row per path, so each tap updates the existing row in place
            // instead of inserting another.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(flags[i], rows.getInt(rows.getColumnIndex("flag")));
            rows.close();
            assertEquals(icons[i], icon(row(item, 0)));
            assertEquals(R.drawable.like, icon(row(item, 1)));
        }
    }

    @Test
    public void savedCopyMatchesByFileNameSkippingSmallAndNonMp3Files() throws IOException {
        // The sizes sit on either side of the cut: 1024 bytes is skipped, 1025 is accepted, and a
        // .wav of any size is ignored, so only sweet_heart.mp3 should be collected.
        write(saved("love_song.mp3"), 1024);
        write(saved("sweet_heart.mp3"), 1025);
        write(saved("sweet_heart.wav"), 2000);
        CategoryListItem item = open(listOf("Love")).get();
        row(item, 0).findViewById(R.id.myring_list_play).performClick();
        // The scan runs on the first play tap and fills the static list with the accepted file
        // only.
        assertEquals(Arrays.asList(saved("sweet_heart.mp3").getPath()), CategoryListItem.cachedSongPaths);
        // love_song.mp3 had no accepted copy, so its row is still loading a download.
        assertTrue(item.songList.get(0).loading);
        TestSupport.idleUntil(() -> playing(item));
        assertTrue(saved("love_song.mp3").length() > 1024);

        // sweet_heart.mp3 matches by file name, so it plays at once from the 1025-byte copy, with
        // no loading state and without overwriting the file.
        row(item, 1).findViewById(R.id.myring_list_play).performClick();
        assertFalse(item.songList.get(1).loading);
        assertEquals(DataSource.toDataSource(saved("sweet_heart.mp3").getPath()), shadowOf(item.mediaPlayer).getDataSource());
        assertEquals(1025, saved("sweet_heart.mp3").length());
    }

    @Test
    public void offlineShowsRetryAndToastsThenLoadsWhenOnline() {
        // Going offline before the screen is created makes its first load show retry over the
        // nointernet background.
        TestSupport.setOnline(false);
        CategoryFragment cats = Robolectric.buildActivity(CategoryFragment.class).setup().get();
        assertEquals(R.drawable.nointernet, shadowOf(cats.mainLayout.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, cats.retryView.getVisibility());
        assertEquals(View.GONE, cats.recyclerView.getVisibility());
        // A retry while still offline only shows a toast.
        cats.retryView.performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        TestSupport.setOnline(true);
        // Once online, retry loads the categories and hides itself.
        cats.retryView.performClick();
        TestSupport.idleUntil(() -> !cats.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, cats.retryView.getVisibility());
        assertEquals(Arrays.asList("Love", "Sad"), texts(cats.recyclerView, R.id.tvCatName));

        CategoryListItem item = open(listOf("Love")).get();
        // Going offline after the list has loaded, play taps on both screens show a toast and
        // write no file.
        TestSupport.setOnline(false);
        row(item, 0).findViewById(R.id.myring_list_play).performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("love_song.mp3").exists());
        tuneScreen().playButton.performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("rainy_day.mp3").exists());
    }

    @Test
    public void failedListRequestsStopTheSpinnerAndShowRetry() {
        // The screen is built while requests fail, so its first load fails.
        CategoryFragment cats = TestSupport.withMissingServer(
                () -> Robolectric.buildActivity(CategoryFragment.class).setup().get());
        TestSupport.idleUntil(() -> !cats.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, cats.retryView.getVisibility());
        assertEquals(View.GONE, cats.recyclerView.getVisibility());
        // A failed request keeps the backcat background, unlike the nointernet background shown
        // when offline.
        assertEquals(R.drawable.backcat, shadowOf(cats.mainLayout.getBackground()).getCreatedFromResId());
        // By this point requests succeed again, as the result of the retry shows.
        cats.retryView.performClick();
        TestSupport.idleUntil(() -> !cats.swipeRefresh.isRefreshing());
        assertEquals(Arrays.asList("Love", "Sad"), texts(cats.recyclerView, R.id.tvCatName));

        // Only create() runs, so just one list request is made, and the one for "Nothing" fails.
        CategoryListItem item = Robolectric.buildActivity(CategoryListItem.class, listOf("Nothing")).create().get();
        TestSupport.idleUntil(() -> !item.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, item.retryButton.getVisibility());
        assertEquals(View.GONE, item.listView.getVisibility());
        assertEquals(R.drawable.splash, shadowOf(item.rootLayout.getBackground()).getCreatedFromResId());
        // Retry reads the static cachedCategory, not the Intent's KEY, so setting it to Love is
        // what lets the retry succeed.
        CategoryFragment.cachedCategory = "Love";
        item.retryButton.performClick();
        TestSupport.idleUntil(() -> item.adapter != null && item.adapter.getCount() == 2);
        assertEquals(View.VISIBLE, item.listView.getVisibility());
    }

    @Test
    public void unplayableDownloadedOrSavedTuneLeavesTheRowReady() throws IOException {
        write(saved("sweet_heart.mp3"), 2000); // a saved copy that is not audio
        // Both data sources throw when set: the saved sweet_heart copy, and the love_song path
        // that the download will write to.
        ShadowMediaPlayer.addException(DataSource.toDataSource(saved("sweet_heart.mp3").getPath()), new IOException("not audio"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(saved("love_song.mp3").getPath()), new IOException("not audio"));
        CategoryListItem item = open(listOf("Love")).get();
        // love_song has no copy, so it downloads and then fails to play: loading ends, the file
        // stays on disk, and no player is kept.
        row(item, 0).findViewById(R.id.myring_list_play).performClick();
        TestSupport.idleUntil(() -> !item.songList.get(0).loading);
        assertTrue(saved("love_song.mp3").length() > 1024);
        assertNull(item.mediaPlayer);
        assertEquals(View.VISIBLE, row(item, 0).findViewById(R.id.myring_list_play).getVisibility());

        // The saved sweet_heart copy fails within the tap: no player is kept, the row is not
        // playing, and the play button shows.
        row(item, 1).findViewById(R.id.myring_list_play).performClick();
        assertNull(item.mediaPlayer);
        assertFalse(item.songList.get(1).playing);
        assertEquals(View.VISIBLE, row(item, 1).findViewById(R.id.myring_list_play).getVisibility());
    }

    /** The tune screen as a list card opens it. */
    private static RingtonePlayActivity tuneScreen() {
        // The extras match what a Sad card sends: the display name, the full URL and the bare file
        // name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtonePlayActivity.class).putExtra("GETMUSICNAME", "Rainy Day")
                .putExtra("GETMUSICPATH", ConfigStrings.ringtoneBaseUrl + "Sad/rainy_day.mp3").putExtra("GETMUSICMP3", "rainy_day.mp3");
        return Robolectric.buildActivity(RingtonePlayActivity.class, intent).setup().get();
    }

    private static Intent listOf(String category) {
        CategoryFragment.cachedCategory = category; // as the category tap sets it
        // The Intent also carries the category under KEY.
        return new Intent(RuntimeEnvironment.getApplication(), CategoryListItem.class).putExtra("KEY", category);
    }

    // onCreate and onResume each ask for the tunes: each answer is awaited.
    private static ActivityController<CategoryListItem> open(Intent intent) {
        ActivityController<CategoryListItem> c = Robolectric.buildActivity(CategoryListItem.class, intent).create();
        // A count of 2 is the number of tunes each test category returns, and the second wait
        // below covers the load that resume starts.
        TestSupport.idleUntil(() -> c.get().adapter != null && c.get().adapter.getCount() == 2);
        c.start().resume().visible();
        TestSupport.idleUntil(() -> c.get().adapter.getCount() == 2);
        return c;
    }

    private static boolean playing(CategoryListItem item) {
        // A non-null player alone does not mean playing, so the shadow state must also be STARTED.
        return item.mediaPlayer != null && shadowOf(item.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private static View row(CategoryListItem item, int i) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the rows out
        // getChildAt counts the children laid out on screen, so i indexes the visible rows.
        return item.listView.getChildAt(i);
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.myring_list_fav)).getDrawable()).getCreatedFromResId();
    }

    private static File saved(String name) {
        // Every download and every saved-copy lookup in these tests uses this folder.
        return new File(Environment.getExternalStorageDirectory(), "Just Set Caller Tune/" + name);
    }

    private static void write(File file, int size) throws IOException {
        // The folder does not exist at the start of a test, so it is created before the first
        // write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is zero-filled to the given size, because only its name and length matter
            // to the scan.
            out.write(new byte[size]);
        }
    }

    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        for (View v : TestSupport.views(root, id)) {
            // Every view found with the id is cast to TextView, so a view of any other type would
            // fail here.
            found.add(((TextView) v).getText().toString());
        }
        return found;
    }
}
