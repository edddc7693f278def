/*
 * Checks the start screen and the main menu with the server running and the network online. One
 * test clicks every menu button in turn and checks its label, the activity class its intent names
 * and its TITLE extra. It then builds each screen from that intent and tears it down, showing the
 * screen does not finish at start. The other test follows the start screen into the menu and back
 * out. Several screens keep lists and views in static fields, so tearDown nulls them after each
 * test.
 */
package evrarix.setcallertune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.RingtoneFragment;
import app.ui.WallpaperFragment;
import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;

/** The start screen and the menu: each menu button opens its feature screen, which then starts. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.setOnline(true);
    }

    /** The screens opened here keep lists and views in static fields: drop them for the tests that follow. */
    @After
    public void tearDown() {
        CategoryFragment.categoryNames = null;
        CategoryFragment.cachedCategory = null;
        SongFragment.songList = null;
        SongFragment.selectedCategory = null;
        FeaturedActivity.songs = null;
        FeaturedActivity.adapter = null;
        FeaturedActivity.localFiles.clear();
        WallpaperActivity.wallpaperNames = null;
        RingtoneMakerActivity.activityContext = null;
        RingtoneMakerActivity.ttsEngine = null;
        RingtoneMakerActivity.prefixView = null;
        RingtoneMakerActivity.suffixView = null;
        RingtoneMakerActivity.nameEditText = null;
        RingtoneFragment.emptyLayout = null;
        WallpaperFragment.emptyView = null;
    }

    @Test
    public void eachMenuButtonOpensItsScreenWhichThenStarts() {
        MyMainActivity menu = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // Idling lets the failed ad load, posted during start-up, be handled before the card and
        // background are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The AdMob native ad fails to load: its card goes and the menu shows jbgtwo.
        assertEquals(View.GONE, menu.findViewById(R.id.cv_native_ad).getVisibility());
        assertBackground(R.drawable.jbgtwo, menu.findViewById(R.id.rl_main));

        // The arrays run in parallel: entry i of each belongs to the same button. Only Popular,
        // New and Featured send a TITLE, while the others expect null.
        int[] ids = {R.id.btn_ringtones, R.id.btn_songs, R.id.btn_popular, R.id.btn_new, R.id.btn_featured,
                R.id.btn_favourites, R.id.btn_name_ringtone, R.id.btn_wallpapers, R.id.btn_downloads};
        String[] words = {"Ringtones", "Songs", "Popular", "New", "Featured", "Favourites", "Name Ringtone",
                "Wallpapers", "Downloads"};
        Class<?>[] screens = {CategoryFragment.class, SongFragment.class, FeaturedActivity.class,
                FeaturedActivity.class, FeaturedActivity.class, RingtoneFavFragment.class,
                RingtoneMakerActivity.class, WallpaperActivity.class, DownloadHomeActivity.class};
        String[] titles = {null, null, "POPULAR", "NEW", "FEATURED", null, null, null, null};
        for (int i = 0; i < ids.length; i++) {
            Button button = menu.findViewById(ids[i]);
            assertEquals(words[i], button.getText().toString());
            button.performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            // The button label is the assertion message, so a failure names the button.
            assertEquals(words[i], screens[i].getName(), started.getComponent().getClassName());
            assertEquals(words[i], titles[i], started.getStringExtra("TITLE"));
            @SuppressWarnings("unchecked")
            ActivityController<Activity> screen =
                    Robolectric.buildActivity((Class<Activity>) screens[i], started).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(words[i], screen.get().isFinishing());
            // Each screen is torn down before the next opens, so screens do not pile up within the
            // one test.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void startOpensTheMenuAndBackReturns101() {
        ActivityController<MyStartActivity> controller = Robolectric.buildActivity(MyStartActivity.class).setup();
        MyStartActivity start = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // No native ad fill: the start screen shows jbgone; the failed AdMob interstitial drops adHelper.
        assertBackground(R.drawable.jbgone, start.findViewById(R.id.native_ad_container));
        assertNull(start.adHelper);
        // After one second the wait dialog shows; the interstitial's "no fill" closes it at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(start.progressDialog.isShowing());
        assertNull(start.interstitialAd);

        start.findViewById(R.id.btn_start).performClick();
        Intent started = shadowOf(start).getNextStartedActivity();
        assertEquals(MyMainActivity.class.getName(), started.getComponent().getClassName());
        // The menu is built from the intent the start button recorded, to check that it starts
        // from it.
        Robolectric.buildActivity(MyMainActivity.class, started).setup();

        start.onBackPressed();
        // Back sets result code 101 before finishing.
        assertEquals(101, shadowOf(start).getResultCode());
        assertTrue(start.isFinishing());
        controller.pause().stop().destroy();
    }

    private static void assertBackground(int drawable, View view) {
        // Two getDrawable calls give separate objects, so their constant states are compared;
        // equal states mean the same resource.
        assertEquals(view.getContext().getDrawable(drawable).getConstantState(),
                view.getBackground().getConstantState());
    }
}
