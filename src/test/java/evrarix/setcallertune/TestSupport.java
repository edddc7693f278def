package evrarix.setcallertune;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/** Test helpers: the stand-in server on stubs/data, the network state, and waiting on the main looper. */
public final class TestSupport {
    private static StandInServer server;

    /** Starts the stand-in server once per JVM; Crypto then points at it. */
    public static synchronized void startServer() {
        if (server == null) {
            try {
                server = StandInServer.start(new File("stubs/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The server, an online network, and a media player that plays every source (host set-up). */
    public static void startOnline() {
        startServer();
        setOnline(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts a screen while the server's address names a missing folder, so its list requests answer 404. */
    public static <T> T withMissingServer(Supplier<T> start) {
        String server = System.getProperty("standin.server");
        System.setProperty("standin.server", server + "missing/");
        try {
            return start.get();
        } finally {
            System.setProperty("standin.server", server);
        }
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** A downward pull on the view, as a finger makes it. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** The views with this id under the view, in layout order. */
    public static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
