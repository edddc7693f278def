/*
 * Drives the wallpaper grid, the wallpaper pager and the two Downloads tabs through Robolectric
 * the way a user would, by clicking views and then checking started intents, toasts, files on
 * external storage and the shadowed system wallpaper. Each test builds its activities afresh.
 * setUp starts the test back end online through TestSupport. tearDown clears the static fields the
 * screens share (the song player, the empty views, the name lists, the saved paths) and the
 * AsyncTask executor override, so no test inherits another's state. Small helpers open screens
 * from the main menu, write files of an exact size, drain the main looper, press dialog buttons
 * and pull the shared Uri out of a chooser.
 */
package evrarix.setcallertune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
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
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.ui.RingtoneFragment;
import app.ui.SongPlayer;
import app.ui.WallpaperFragment;
import app.ui.WallpaperResponseHandler;
import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;

/** Wallpapers and Downloads as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class WallpapersAndDownloadsTest {
    /**
     * Folder of real image files on disk. Tests copy wall_blue.jpg out of it, or hand back a path
     * inside it from a fake cursor.
     */
    private static final String WALLS = "stubs/data/721B16598C572CA4F94DBC0926265505B53B06EA5A3DCCB34211B8EA4B1A07D4"
            + "729D0FEB0733FCC406339E9E3226E0344B17AF54FA7704EB9BC5DDFD594A18582C3D994FA9F4C56C7306FC5D28ACDF1D/";

    @Before
    public void setUp() {
        // Tests that need no connection switch it off themselves with setOnline(false).
        TestSupport.startOnline();
    }

    @After
    public void tearDown() {
        // The player is released before the reference is dropped, because a MediaPlayer still
        // playing in this static field would carry into the next test.
        if (SongPlayer.mediaPlayer != null) {
            SongPlayer.mediaPlayer.release();
        }
        SongPlayer.mediaPlayer = null;
        // These fields are static and outlive the activity that set them. Nulling them makes the
        // next test rebuild them from scratch; imageFilePaths is cleared in place instead of being
        // nulled.
        RingtoneFragment.emptyLayout = null;
        WallpaperFragment.emptyView = null;
        WallpaperActivity.wallpaperNames = null;
        WallpaperViewPagerActivity.wallpaperLists = null;
        WallpaperViewPagerActivity.savedUrls = null;
        WallpaperViewPagerActivity.imageFilePaths.clear();
        // Passing null removes the executor that the pager download test installs to hold tasks,
        // so later AsyncTasks run normally again.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * Builds the main activity, clicks the given menu button and asserts that the next started
     * intent targets the expected class. It returns that intent so the caller can launch the
     * screen with the same extras.
     */
    private static Intent opened(int buttonId, Class<?> expected) {
        MyMainActivity main = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Creates the directory if needed and writes exactly size zero bytes. The length matters
     * because the size filters under test compare against it, for example 2000 bytes against 1024.
     */
    private static File write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Runs every task queued on the paused main looper, so posted clicks, adapter fills and dialog
     * callbacks have all happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog (an AlertDialog's clicks post to the main looper). */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /**
     * Reads the fragment at index i straight out of the pager's TabAdapter list, without going
     * through the FragmentManager; the tests cast index 0 to RingtoneFragment and index 1 to
     * WallpaperFragment.
     */
    private static Object tab(DownloadHomeActivity activity, int i) {
        return ((DownloadHomeActivity.TabAdapter) activity.viewPager.getAdapter()).list.get(i);
    }

    /**
     * Share buttons start a chooser. The real share intent sits in the chooser's EXTRA_INTENT, and
     * the file Uri sits in that intent's EXTRA_STREAM. Each call consumes the next started
     * activity, so call it once per share.
     */
    private static Uri sharedUri(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void wallpaperGridShowsTheJpgsAndOpensThePagerAtTheTappedOne() {
        // Opening the screen through the menu also checks the button's wiring; the returned intent
        // is then used to launch the activity.
        Intent intent = opened(R.id.btn_wallpapers, WallpaperActivity.class);
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        // The adapter is still unset when setup returns, so the test waits until the wallpaper
        // list has been loaded.
        TestSupport.idleUntil(() -> activity.adapter != null);
        // The three names come back in alphabetical order.
        assertEquals(Arrays.asList("wall_blue.jpg", "wall_green.jpg", "wall_red.jpg"), WallpaperActivity.wallpaperNames);
        View cell = activity.adapter.getView(1, null, activity.wallGrid);
        // The cell's loading indicator is visible while its image loads, and goes GONE once the
        // image has arrived.
        View indicator = cell.findViewById(R.id.avi);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        TestSupport.idleUntil(() -> indicator.getVisibility() == View.GONE);

        // Position 2 is the third cell. The pager intent must carry 2 as its "position" extra so
        // that the pager opens on that wallpaper.
        activity.wallGrid.performItemClick(cell, 2, 2);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("position", -1));
    }

    @Test
    public void wallpaperGridOfflineShowsRetryAndAPullRefreshesWithoutDoubling() {
        TestSupport.setOnline(false);
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // With no connection the grid is hidden and the retry image is shown in its place.
        assertEquals(View.VISIBLE, activity.retryImage.getVisibility());
        assertEquals(View.GONE, activity.wallGrid.getVisibility());
        activity.retryImage.performClick();
        // A retry while still offline only shows a toast; the retry image stays up.
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(true);
        activity.retryImage.performClick();
        // Once back online, a retry hides the retry image straight away, before the list has
        // arrived.
        assertEquals(View.GONE, activity.retryImage.getVisibility());
        TestSupport.idleUntil(() -> activity.adapter != null);
        // A pull sets refreshing, and refreshing clears once the reload lands.
        TestSupport.pull(activity.swipeRefresh);
        assertTrue(activity.swipeRefresh.isRefreshing());
        TestSupport.idleUntil(() -> !activity.swipeRefresh.isRefreshing());
        // The count is 3, not 6, so the refresh replaced the names instead of appending to them.
        assertEquals(3, activity.adapter.getCount());
    }

    @Test
    public void pagerOpensAtThePositionMovesDownloadsAndShares() throws Exception {
        // The "position" extra of 1 selects the page the pager starts on.
        WallpaperViewPagerActivity activity = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        TestSupport.idleUntil(() -> activity.pagerAdapter != null);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Two presses of previous from page 1 stop at 0 rather than going negative.
        activity.previous.performClick();
        activity.previous.performClick();
        assertEquals(0, activity.currentPosition);
        // Three presses of next from page 0 stop at page 2, the last of the three wallpapers.
        for (int i = 0; i < 3; i++) {
            activity.next.performClick();
        }
        assertEquals(2, activity.viewPager.getCurrentItem());
        // The ad wait dialog shows after 1 s and closes on the stand-in's no fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.loadingDialog.isShowing());

        // Download: the scan of saved copies keeps image files over 1 KB; the page's image is saved.
        File dir = new File(Environment.getExternalStorageDirectory(), "Set Caller Tune Wallpapers");
        // Only big.jpg should be listed. tiny.png is exactly 1024 bytes and so is not over the
        // limit, and notes.txt is not an image.
        File big = write(dir, "big.jpg", 2000);
        write(dir, "tiny.png", 1024);
        write(dir, "notes.txt", 2000);
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are collected in held instead of run. This lets the scan result be checked
        // before the download task writes wall_red.jpg into the same folder.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // The last inflated child is taken as the current page; the assertions below expect it to
        // show wall_red.jpg.
        View page = activity.viewPager.getChildAt(activity.viewPager.getChildCount() - 1);
        page.findViewById(R.id.btnDownload).performClick();
        assertEquals(Arrays.asList(big.getPath()), WallpaperViewPagerActivity.imageFilePaths);
        // Running the held tasks performs the download, and the toast confirms that it finished.
        held.forEach(Runnable::run);
        TestSupport.idleUntil(() -> "Download successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(dir, "wall_red.jpg").length() > 0);

        page.findViewById(R.id.btnShare).performClick();
        // Sharing first writes a hidden copy into "Set Wall", then shares it as a content Uri
        // under the app's FileProvider authority.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Set Wall/.share.jpg").length() > 0);
        Uri uri = sharedUri(activity);
        assertEquals("content", uri.getScheme());
        assertEquals("evrarix.setcallertune.provider", uri.getAuthority());

        page.findViewById(R.id.btnSetWall).performClick();
        // Setting the wallpaper leaves a bitmap on the shadowed system wallpaper.
        assertNotNull(wallpaper(activity));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagerKeepsOnlyLowerCaseJpgsSortedAndItsButtonsOfflineSayNoInternet() {
        WallpaperViewPagerActivity activity = Robolectric.buildActivity(WallpaperViewPagerActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.pagerAdapter != null);
        // The list is cleared first so that its contents come only from the handler's response
        // below.
        WallpaperViewPagerActivity.wallpaperLists.clear();
        new WallpaperResponseHandler(activity).onResponse("{\"data\": [\"http://h/w/zeta.jpg\", \"http://h/w/b.png\", "
                + "\"http://h/w/C.JPG\", \"http://h/w/alpha.jpg\"]}");
        // Of the four URLs, b.png is dropped for its extension and C.JPG for its upper-case
        // extension. alpha.jpg and zeta.jpg remain, sorted.
        assertEquals(Arrays.asList("alpha.jpg", "zeta.jpg"), WallpaperViewPagerActivity.wallpaperLists);
        // The response also refreshes the pager's adapter, which now has 2 pages.
        assertEquals(2, activity.viewPager.getAdapter().getCount());

        View page = activity.viewPager.getChildAt(0);
        TestSupport.setOnline(false);
        // Each button checks connectivity first. The toast is reset on each pass so that an
        // earlier button's toast cannot satisfy the check for the next one.
        for (int id : new int[]{R.id.btnDownload, R.id.btnSetWall, R.id.btnShare}) {
            ShadowToast.reset();
            page.findViewById(id).performClick();
            assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void downloadsRingtoneTabPlaysSwitchesStopsSharesAndDeletesToEmpty() throws Exception {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Set Caller Tune");
        // bob_1 is written before amy_2, yet the list expects amy first, and notes.txt must not
        // appear at all.
        File a = write(appDir, "bob_1.mp3", 2000);
        File b = write(appDir, "amy_2.mp3", 2000);
        write(appDir, "notes.txt", 10);
        Intent intent = opened(R.id.btn_downloads, DownloadHomeActivity.class);
        DownloadHomeActivity activity = Robolectric.buildActivity(DownloadHomeActivity.class, intent).setup().get();
        assertEquals("Download", activity.titleText.getText().toString());
        assertEquals("Ringtone", ((TextView) activity.tabs.getChildAt(0)).getText().toString());
        assertEquals("Wallpaper", ((TextView) activity.tabs.getChildAt(1)).getText().toString());

        RingtoneFragment tab = (RingtoneFragment) tab(activity, 0);
        // The paths come back ordered by name: amy_2 first, then bob_1.
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), tab.audioPaths);
        assertEquals(View.GONE, RingtoneFragment.emptyLayout.getVisibility());
        // The list rows are only inflated once the main looper has run.
        idle();
        ListView list = tab.listView;
        // The title is built from the file name: amy_2.mp3 shows as "Amy 2", with the underscore
        // turned into a space, the extension dropped and the first letter capitalised.
        assertEquals("Amy 2", ((TextView) list.getChildAt(0).findViewById(R.id.txt_title_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.img_share).performClick();
        assertEquals("file://" + b.getPath(), sharedUri(activity).toString());

        list.getChildAt(0).findViewById(R.id.img_play_pause).performClick();
        assertTrue(SongPlayer.mediaPlayer.isPlaying());
        // Play on another row moves the single static player to that row, and playingPosition
        // records row 1.
        list.getChildAt(1).findViewById(R.id.img_play_pause).performClick();
        assertTrue(SongPlayer.mediaPlayer.isPlaying());
        assertEquals(1, tab.songPlayer.playingPosition);
        // Pressing play again on the row that is playing pauses it.
        list.getChildAt(1).findViewById(R.id.img_play_pause).performClick();
        assertFalse(SongPlayer.mediaPlayer.isPlaying());

        list.getChildAt(0).findViewById(R.id.img_play_pause).performClick();
        // Switching to the wallpaper tab stops a tune that is playing.
        activity.tabs.getChildAt(1).performClick();
        assertFalse(SongPlayer.mediaPlayer.isPlaying());
        activity.tabs.getChildAt(0).performClick();
        idle();
        // The list is fetched again after returning to the tab, because the fragment's views may
        // have been rebuilt.
        list = ((RingtoneFragment) tab(activity, 0)).listView;
        // Each round deletes whatever is in row 0 and confirms with the positive button. Two
        // rounds therefore remove both files and leave the empty layout showing.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(0).findViewById(R.id.img_delete).performClick();
            press(AlertDialog.BUTTON_POSITIVE);
        }
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(View.VISIBLE, RingtoneFragment.emptyLayout.getVisibility());

        // The title bar's back button finishes the screen.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadsWallpaperTabZoomsSharesAsksAndDeletesToEmpty() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Set Caller Tune Wallpapers");
        dir.mkdirs();
        File img = new File(dir, "wall_blue.jpg");
        // A real image is copied in so that it decodes into a drawable for the zoom dialog.
        Files.copy(new File(WALLS + "wall_blue.jpg").toPath(), img.toPath());
        // This text file is well over 1 KB, but it is still expected to be left out of the list.
        write(dir, "notes.txt", 2000);
        DownloadHomeActivity activity = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        // The wallpaper tab is selected before its fragment is read.
        activity.tabs.getChildAt(1).performClick();
        WallpaperFragment tab = (WallpaperFragment) tab(activity, 1);
        assertEquals(Arrays.asList(img.getPath()), tab.adapter.imagePaths);
        assertEquals(View.GONE, WallpaperFragment.emptyView.getVisibility());
        idle();
        View cell = tab.recyclerView.findViewById(R.id.iv_creationimage);
        // The image's parent is the row that holds the share, set-as and delete icons.
        View root = (View) cell.getParent();

        // Tapping the image opens a dialog whose TouchImageView holds the decoded picture.
        cell.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertNotNull(((TouchImageView) zoom.findViewById(R.id.iv_creationzoom)).getDrawable());
        zoom.dismiss();

        root.findViewById(R.id.ic_share).performClick();
        assertEquals("content", sharedUri(activity).getScheme());

        // Set-as asks for confirmation first. The negative button leaves the system wallpaper
        // unset; the positive button sets it.
        root.findViewById(R.id.ic_set_as).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertNull(wallpaper(activity));
        root.findViewById(R.id.ic_set_as).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(wallpaper(activity));

        // A confirmed delete removes the file, empties the adapter and shows the empty view.
        root.findViewById(R.id.ic_delete).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(img.exists());
        assertEquals(0, tab.adapter.getItemCount());
        assertEquals(View.VISIBLE, WallpaperFragment.emptyView.getVisibility());
    }

    @Test
    public void pagerGrantedPermissionsStartTheCameraOrPickerAndAPickedImageComesBack() {
        WallpaperViewPagerActivity activity = Robolectric.buildActivity(WallpaperViewPagerActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.pagerAdapter != null); // its answer lands in this test
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // The request code comes from the activity's own CAMERA field. A grant for it starts the
        // image-capture intent.
        activity.onRequestPermissionsResult(activity.CAMERA, new String[]{Manifest.permission.CAMERA}, granted);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
        // A granted GALLERY request starts a pick intent and shows no toast.
        activity.onRequestPermissionsResult(activity.GALLERY,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, granted);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertNull(ShadowToast.getTextOfLatestToast());

        Uri picked = Uri.parse("content://gallery/images/7");
        // The fake cursor answers every column with the same image path, so the picked content Uri
        // resolves to wall_blue.jpg inside WALLS.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return WALLS + "wall_blue.jpg"; }
            @Override public void close() { }
        });
        // Handling the picked image must not finish the activity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void downloadsPlayerSurvivesARowInflatedWhilePlayingAndAnUnplayableTuneStartsNothing() throws Exception {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Set Caller Tune");
        write(appDir, "amy_2.mp3", 2000);
        // Rows are ordered amy_2 then bad_1. bad_1 is only 10 bytes and is made to fail below.
        File bad = write(appDir, "bad_1.mp3", 10);
        DownloadHomeActivity first = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        idle();
        ((RingtoneFragment) tab(first, 0)).listView.getChildAt(0).findViewById(R.id.img_play_pause).performClick();
        // The player is kept in a local here, because the static field may point to a new player
        // later in the test.
        android.media.MediaPlayer playing = SongPlayer.mediaPlayer;
        assertTrue(playing.isPlaying());
        // Leaving the screen does not stop the tune.
        first.backButton.performClick();

        // The screen opened again inflates its rows while the tune plays; its pause still stops it.
        DownloadHomeActivity again = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        idle();
        ListView list = ((RingtoneFragment) tab(again, 0)).listView;
        // The new screen's row 0 pause stops the player that the first screen started, since both
        // screens reach the same static player.
        list.getChildAt(0).findViewById(R.id.img_play_pause).performClick();
        assertFalse(playing.isPlaying());

        // ShadowMediaPlayer is told to throw an IOException when bad_1's path is set as the data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(again, Uri.parse(bad.getPath())), new IOException("not audio"));
        list.getChildAt(1).findViewById(R.id.img_play_pause).performClick();
        idle();
        // After the failed load, nothing is playing.
        assertFalse(SongPlayer.mediaPlayer.isPlaying());
        // A playable tune still starts after the failure.
        list.getChildAt(0).findViewById(R.id.img_play_pause).performClick();
        assertTrue(SongPlayer.mediaPlayer.isPlaying());
    }

    /**
     * Reads the bitmap held by the shadowed WallpaperManager for the system flag; it is null until
     * a wallpaper has been set.
     */
    private static Bitmap wallpaper(Context context) {
        return shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }
}
