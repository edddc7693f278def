/*
 * Runs launch and the three splash screens under Robolectric against the test server. The tests
 * check the app-open ad request, the countdown, the app lists, the version-check dialog, the
 * storage-permission requests, and the store and share intents. The screens keep their lists and
 * links in NetworkUtils static fields, and SecondSplashActivity keeps dialogState statically, so
 * reset restores all of them before and after every test. Timed steps are driven by idling the
 * paused main looper for set durations, and asynchronous fills are awaited with
 * TestSupport.idleUntil.
 */
package evrarix.setcallertune.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;
import evrarix.setcallertune.activity.MyStartActivity;
import evrarix.setcallertune.splashexit.activity.ExitActivity;
import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;
import evrarix.setcallertune.splashexit.activity.SecondSplashActivity;
import evrarix.setcallertune.splashexit.activity.ThirdSplashActivity;
import evrarix.setcallertune.splashexit.activity.WebActivity;
import utils.NetworkUtils;

/** Launch, the first splash and the two start screens, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndSplashTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Calling the @After method here as well means each test starts from the same static
        // state.
        reset();
    }

    @After
    public void reset() {
        NetworkUtils.splashApps = new ArrayList<>();
        NetworkUtils.exitApps = new ArrayList<>();
        NetworkUtils.acLink = null;
        NetworkUtils.privacyLink = null;
        // dialogState goes back to "0" for every test.
        SecondSplashActivity.dialogState = "0";
    }

    @Test
    public void launchAsksForAnAppOpenAdAndAsksAgainAfterAFailedLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        AppOpenManager manager = null;
        // Application keeps its registered lifecycle callbacks in a private list. Reading that
        // list by reflection finds the AppOpenManager that MyApplication registered.
        for (Object callback : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")) {
            if (callback instanceof AppOpenManager) manager = (AppOpenManager) callback;
        }
        assertNotNull("MyApplication creates the AppOpenManager", manager);
        // No ad has been requested before any activity starts.
        assertNull(manager.loadCallback);

        // A sync barrier holds back ordinary messages on the main queue until it is removed. This
        // keeps the load's answer undelivered, so isLoading stays true across the
        // background-and-return below.
        int barrier = Looper.getMainLooper().getQueue().postSyncBarrier();   // the load's answer waits ...
        ActivityController<FirstSplashActivity> first = Robolectric.buildActivity(FirstSplashActivity.class).setup();
        // isLoading is set synchronously during setup, while the request is still out.
        assertTrue("ON_START reached onStart, which asked for an ad", manager.isLoading);
        Object asked = manager.loadCallback;
        assertNotNull(asked);

        first.pause().stop();                          // the app goes to the background ...
        first.restart().resume();                      // ... and comes back while the load is out
        // The callback object is unchanged, so the manager made no second request.
        assertSame("no second request while loading", asked, manager.loadCallback);

        Looper.getMainLooper().getQueue().removeSyncBarrier(barrier);   // ... the stand-in's failed load comes back
        // After the barrier is removed and the looper drained, the failed load clears isLoading
        // and leaves no ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isLoading);
        assertNull(manager.appOpenAd);

        first.pause().stop();
        first.restart().resume();                      // the next start asks again
        // A different callback object shows that a fresh request was made after the failure.
        assertNotSame("a new request after the failed load", asked, manager.loadCallback);
        // Counts the "onStart" log entries: one from setup and one from each of the two restarts,
        // three in all.
        int starts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
            if (item.msg.equals("onStart")) starts++;
        }
        assertEquals("ON_START reached onStart three times", 3, starts);
    }

    @Test
    public void firstSplashCountsWaitsSixSecondsAndLeadsOnWithTheBoxTicked() {
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // After one second the counter has already moved past 1, and the next button is still
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.count > 1);
        assertEquals(View.GONE, activity.mNextBtn.getVisibility());

        // At six seconds in total, the countdown image hides and the next button appears, enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.countImg.getVisibility());
        assertEquals(View.VISIBLE, activity.mNextBtn.getVisibility());
        assertTrue(activity.mNextBtn.isEnabled());
        // Unticking the box disables next, and ticking it again enables it.
        activity.checkBox.performClick();
        assertFalse("unticked, the next button is off", activity.mNextBtn.isEnabled());
        activity.checkBox.performClick();
        assertTrue(activity.mNextBtn.isEnabled());

        // Next opens SecondSplashActivity and finishes the first splash.
        activity.mNextBtn.performClick();
        assertEquals(SecondSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondSplashOnlineFillsTheGridAndItsButtonsLeadOn() {
        TestSupport.setOnline(true);
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        // The connectivity broadcast makes the screen fetch its lists.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The test waits for both the adapter and the two exit apps, since they arrive separately.
        TestSupport.idleUntil(() -> activity.appAdapter != null && NetworkUtils.exitApps.size() == 2);
        assertEquals(3, activity.appAdapter.getItemCount());
        // The grid shows three apps in the order Notes, Clock, Torch.
        assertEquals(Arrays.asList("Notes", "Clock", "Torch"), shownNames(activity.appRecycler));

        // the version check reads 1.1 off the store page's stand-in and offers the update
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Current version 1.0playstore version 1.1",
                ShadowLog.getLogsForTag("update1").get(2).msg);

        ShadowActivity screen = shadowOf(activity);
        // Intents started during setup are cleared, so each assertion below sees only the intent
        // its button started.
        screen.clearNextStartedActivities();
        activity.mRateBtn.performClick();
        assertEquals("market://details?id=evrarix.setcallertune", screen.getNextStartedActivity().getDataString());
        activity.mMoreAppsBtn.performClick();
        assertEquals("market://search?q=pub:Stand-in", screen.getNextStartedActivity().getDataString());

        // Start opens MyStartActivity for a result with request code 1020.
        activity.mStartBtn.performClick();
        ShadowActivity.IntentForResult start = screen.getNextStartedActivityForResult();
        assertEquals(1020, start.requestCode);
        assertEquals(MyStartActivity.class.getName(), start.intent.getComponent().getClassName());
        // Answering with result code 101 leads to ExitActivity and finishes this screen.
        screen.receiveResult(start.intent, 101, null);
        assertEquals(ExitActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogButtonsDoWhatTheySay() {
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        // Calling onPostExecute directly skips the network; "9.0" is newer than the installed
        // version, so the dialog shows.
        activity.new VersionCheckTask().onPostExecute("9.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Later only closes the dialog and starts nothing.
        activity.laterButton.performClick();
        assertFalse("later closes the dialog", dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.new VersionCheckTask().onPostExecute("9.0");
        dialog = ShadowDialog.getLatestDialog();
        // Update closes the dialog and opens this app's store page.
        activity.updateButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=evrarix.setcallertune",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void versionCheckTakesATwoDotVersionAndAnUnknownInstalledOne() {
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        // A three-part version such as 1.0.1 still counts as newer, and the dialog shows.
        activity.new VersionCheckTask().onPostExecute("1.0.1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.laterButton.performClick();
        // With no installed versionName, no new dialog appears, and the latest dialog is the
        // earlier one that was already closed.
        activity.versionName = null;
        activity.new VersionCheckTask().onPostExecute("1.1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storagePermissionAnswerMakesTheFolderOrAsksAgainOnce() {
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        // Setup asks for storage permissions with request code 123.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        File folder = new File(Environment.getExternalStorageDirectory(), "Set Caller Tune");
        assertFalse(folder.exists());
        // When everything is granted the "Set Caller Tune" folder is created, and the same request
        // object shows that nothing was asked again.
        activity.onRequestPermissionsResult(123, asked.requestedPermissions, granted);
        assertTrue(folder.isDirectory());
        assertSame("all granted: nothing asked again", asked, shadowOf(activity).getLastRequestedPermission());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // A denial asks again, this time for five permissions under request code 1.
        activity.onRequestPermissionsResult(123, asked.requestedPermissions, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, again.requestCode);
        assertEquals(5, again.requestedPermissions.length);
        // A partial denial of that second request does not lead to a third.
        activity.onRequestPermissionsResult(1, again.requestedPermissions, new int[]{0, -1, 0, 0, 0});
        assertSame("asked again once only", again, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void secondSplashOfflineFetchesNothingAsksForMissingPermissionsAndToastsWithoutAStore() throws Exception {
        TestSupport.setOnline(false);
        // With write access already granted, only read access is requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecondSplashActivity activity = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The loop idles the looper and sleeps 30 times for 10 ms each, giving any background
        // fetch time to finish, so the empty results mean that nothing was fetched.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(activity.appAdapter);
        assertTrue(NetworkUtils.splashApps.isEmpty() && NetworkUtils.exitApps.isEmpty());

        // With checkActivities on, the store intent cannot start, and rate shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);    // no store app here
        activity.mRateBtn.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdSplashCopiesTheTunesFillsTheListOnlineAndItsButtonsLeadOn() {
        TestSupport.setOnline(true);
        ThirdSplashActivity activity = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "Set Caller Tune");
        // Setup copies the two bundled tones into the folder, and both copies are non-empty.
        assertTrue(new File(folder, "High_Tone.mp3").length() > 0);
        assertTrue(new File(folder, "Low_Tone.mp3").length() > 0);
        // The test waits until the online list holds three apps.
        TestSupport.idleUntil(() -> activity.adapter != null && activity.adapter.getItemCount() == 3);
        assertEquals(3, shownNames(activity.appList).size());

        ShadowActivity screen = shadowOf(activity);
        screen.clearNextStartedActivities();
        activity.startButton.performClick();
        assertEquals(MyStartActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        activity.rateButton.performClick();
        assertEquals("market://details?id=evrarix.setcallertune", screen.getNextStartedActivity().getDataString());
        activity.moreButton.performClick();
        assertEquals("market://search?q=pub:Stand-in", screen.getNextStartedActivity().getDataString());
        // Share sends image.png from the external cache through the app's FileProvider.
        activity.shareButton.performClick();
        Intent shared = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://evrarix.setcallertune.provider/external_cache/image.png",
                String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM)));
        activity.privacyButton.performClick();
        assertEquals(WebActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // Offline, privacy starts nothing and shows the no-connection toast.
        TestSupport.setOnline(false);
        activity.privacyButton.performClick();
        assertNull(screen.getNextStartedActivity());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdSplashOfflineShowsTheCachedListAndKeepsLinksThatAreMissingOrBlank() {
        TestSupport.setOnline(false);
        NetworkUtils.acLink = "market://search?q=pub:Kept";
        // Offline, the screen fills its list from the "splash_json" cache. The blank ac_link keeps
        // "Kept", and the missing privacy_link leaves privacyLink null.
        NetworkUtils.writeCache(RuntimeEnvironment.getApplication(), "splash_json",
                "{\"status\": true, \"ac_link\": \"\", \"data\": [{\"app_name\": \"Clock\", \"app_icon\": \"\","
                        + " \"app_link\": \"market://details?id=standin.clock\"}]}");
        ThirdSplashActivity activity = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(Arrays.asList("Clock"), shownNames(activity.appList));
        assertEquals("market://search?q=pub:Kept", NetworkUtils.acLink);
        assertNull(NetworkUtils.privacyLink);

        TestSupport.setOnline(true);
        // Being online is not enough: without a privacy link, the same toast appears and nothing
        // starts.
        activity.privacyButton.performClick();
        assertEquals("online without a privacy link: the toast", "No Internet Connection..",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The app names the list shows, in order. */
    private static List<String> shownNames(View view) {
        // Walks the view tree depth-first and collects the text of every tv_app_name view, which
        // keeps the names in display order.
        List<String> names = new ArrayList<>();
        if (view.getId() == R.id.tv_app_name) names.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(shownNames(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }
}
