/*
 * Exercises the exit screen, its thank-you dialog, ThankYouActivity and the privacy WebView
 * against the test server that setUp starts. The screens share static NetworkUtils fields (the
 * exit app list and the two links) and a keyed cache written with writeCache. reset therefore
 * clears those fields and restores connectivity both before and after every test. Tests put data
 * into the static list or the cache directly, then call fetchApps to show how the grid is filled
 * from held data, from cached JSON or from a server answer.
 */
package evrarix.setcallertune.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.crypto.Crypto;
import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;
import evrarix.setcallertune.splashexit.activity.ExitActivity;
import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;
import evrarix.setcallertune.splashexit.activity.ThankYouActivity;
import evrarix.setcallertune.splashexit.activity.WebActivity;
import model.AppItem;
import utils.NetworkUtils;

/** The exit screen, its thank-you dialog, ThankYouActivity and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreensTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The @After method is also called here, so a test never starts with links or apps left by
        // an earlier class.
        reset();
    }

    @After
    public void reset() {
        // A fresh mutable list is assigned, because tests add to it directly.
        NetworkUtils.exitApps = new ArrayList<>();
        NetworkUtils.acLink = null;
        NetworkUtils.privacyLink = null;
        TestSupport.setOnline(true);
    }

    /**
     * Joins the app_name of every adapter item with spaces, so Torch and Notes give "Torch Notes";
     * trim drops the trailing space.
     */
    private static String names(ExitActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.appGrid.getAdapter().getCount(); i++) {
            names.append(((AppItem) activity.appGrid.getAdapter().getItem(i)).app_name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void exitScreenShowsHeldAppsRefreshesFromServerOpensLinksAndBackOpensThankYou() {
        final ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        TestSupport.idleUntil(() -> activity.appGrid.getAdapter() != null);
        // Before any refresh the grid shows two apps, Torch then Notes.
        assertEquals("Torch Notes", names(activity));
        assertEquals(View.VISIBLE, activity.appGrid.getVisibility());
        // A list already held is shown at once (as the connectivity receiver reloads), then refreshed.
        NetworkUtils.exitApps = new ArrayList<>();
        NetworkUtils.exitApps.add(new AppItem("Held", "", "market://details?id=held"));
        // A list that is already held appears in the grid synchronously, before the request
        // answers.
        activity.fetchApps();
        assertEquals("Held", names(activity));
        // The server answer then replaces the held list with two apps, sets the privacy link from
        // the server address and stores the JSON under "exit_json".
        TestSupport.idleUntil(() -> activity.appGrid.getAdapter().getCount() == 2);
        assertEquals(2, NetworkUtils.exitApps.size());
        assertEquals(Crypto.serverAddress() + "app_link/privacy.html", NetworkUtils.privacyLink);
        assertTrue(NetworkUtils.readCache(activity, "exit_json").contains("standin.notes"));

        // The grid cells are drawn, and a tap opens the app's link.
        activity.appGrid.measure(0, 0);
        activity.appGrid.layout(0, 0, 1000, 1000);
        assertEquals("Notes", ((TextView) activity.appGrid.getChildAt(1).findViewById(R.id.tv_app_name)).getText());
        // Tapping the second cell opens that app's app_link with ACTION_VIEW.
        activity.appGrid.performItemClick(activity.appGrid.getChildAt(1), 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://details?id=standin.notes"), open.getData());

        // Back starts ThankYouActivity for a result with request code 1023, and finishes the exit
        // screen.
        activity.onBackPressed();
        ShadowActivity.IntentForResult thankYou = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThankYouActivity.class.getName(), thankYou.intent.getComponent().getClassName());
        assertEquals(1023, thankYou.requestCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thankYouDialogFeedbackSendsMailBackKeyClosesItAndExitClosesTheApp() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The dialog is created during setup and only shown on demand.
        activity.thankYouDialog.show();
        assertEquals("♥ For using " + activity.getString(R.string.app_name) + " ♥",
                ((TextView) activity.thankYouDialog.findViewById(R.id.exit_msg)).getText().toString());

        // Feedback opens a mailto intent whose subject names the app.
        activity.thankYouDialog.findViewById(R.id.send_feedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback: " + activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Back closes the dialog through its key listener (not the dialog's own cancel), on release only.
        activity.thankYouDialog.setCancelable(false);
        // The key-down is ignored, and only the key-up closes the dialog.
        activity.thankYouDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.thankYouDialog.isShowing());
        activity.thankYouDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.thankYouDialog.isShowing());
        // Closing the dialog leaves the exit screen running.
        assertFalse(activity.isFinishing());

        activity.thankYouDialog.show();
        // The exit button both closes the dialog and finishes the activity.
        activity.thankYouDialog.findViewById(R.id.exit_dialog).performClick();
        assertFalse(activity.thankYouDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineExitScreenShowsTheCachedListAndLeavesTheGridAloneWithoutOne() {
        TestSupport.setOnline(false);
        // Offline, this held entry is not shown; with no cache present the adapter is never set.
        NetworkUtils.exitApps.add(new AppItem("Held", "", "market://details?id=held"));
        // No cache, then an empty one: the grid stays hidden and empty.
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertNull(activity.appGrid.getAdapter());
        // An empty cached string also leaves the grid hidden and without an adapter.
        NetworkUtils.writeCache(activity, "exit_json", "");
        activity.fetchApps();
        assertNull(activity.appGrid.getAdapter());
        assertEquals(View.GONE, activity.appGrid.getVisibility());

        NetworkUtils.writeCache(activity, "exit_json", "{\"status\": true, \"ac_link\": \"market://more\","
                + " \"privacy_link\": \"http://cached/privacy\", \"data\": [{\"app_name\": \"Cached\","
                + " \"app_icon\": \"\", \"app_link\": \"market://details?id=cached\"}]}");
        // A fresh screen reads the cached JSON, filling the grid and setting both links.
        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("Cached", names(activity));
        assertEquals(View.VISIBLE, activity.appGrid.getVisibility());
        assertEquals("market://more", NetworkUtils.acLink);
        assertEquals("http://cached/privacy", NetworkUtils.privacyLink);

        // Blank links keep the earlier ones; an empty list keeps what the grid shows.
        NetworkUtils.writeCache(activity, "exit_json", "{\"status\": true, \"ac_link\": \"\", \"data\": []}");
        activity.fetchApps();
        assertEquals("market://more", NetworkUtils.acLink);
        assertEquals("Cached", names(activity));
        // A cache whose status is false is ignored even though it carries data.
        NetworkUtils.writeCache(activity, "exit_json", "{\"status\": false, \"data\": [{\"app_name\": \"Other\"}]}");
        activity.fetchApps();
        assertEquals("Cached", names(activity));
    }

    @Test
    public void thankYouScreenHidesTheUnfilledAdLoadsTheGifAndItsButtonsRateNoYes() {
        final ThankYouActivity activity = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        // The test waits until the GIF has loaded into the image view.
        TestSupport.idleUntil(() -> activity.gifImage.getDrawable() != null);
        // The ad card is hidden once the native ad fails to load, and the failure is logged under
        // "dsityadmobnative".
        assertEquals(View.GONE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("dsityadmobnative").get(0).msg.startsWith("onAdFailedToLoad"));

        // Back is ignored on this screen, so it keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.rateButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        // With checkActivities on, an intent that nothing can handle makes startActivity fail, and
        // the screen shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.rateButton.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Yes finishes the screen without starting anything.
        activity.yesButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ThankYouActivity again = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        // No finishes the screen and leads to SecondSplashActivity.
        again.noButton.performClick();
        assertTrue(again.isFinishing());
        assertEquals(SecondSplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPageLoadsTheServedLinkKeepsWebLinksAndSendsOthersOut() {
        NetworkUtils.privacyLink = Crypto.serverAddress() + "app_link/privacy.html";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        // The page loads whatever link NetworkUtils.privacyLink holds.
        assertEquals(NetworkUtils.privacyLink, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // http and https links stay inside the WebView, so no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/terms"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://example.org/terms"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Any other scheme is handed out through ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.org"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(Uri.parse("mailto:help@example.org"), out.getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);    // no mail app here
        // When no app can take the link it is still reported as handled, and the page stays open.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.org"));
        assertFalse(activity.isFinishing());

        // The back icon finishes the page.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
