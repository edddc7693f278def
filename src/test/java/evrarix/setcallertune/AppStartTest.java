/*
 * Checks that the app object Robolectric creates is a MyApplication and that the splash activity
 * builds with its check image present and its next button gone. It then prints the window's view
 * tree to standard output. The server is started before anything is built. The private printer
 * walks the tree depth first, one line per view, adding two spaces of indent per level.
 */
package evrarix.setcallertune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evrarix.setcallertune.splashexit.MyApplication;
import evrarix.setcallertune.splashexit.activity.FirstSplashActivity;

/** The app starts: MyApplication is created and the launcher activity shows its layout (printed). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsOnTheFirstSplashScreen() {
        // The server must be running before the activity is built, so any request the splash
        // screen makes while starting has an answer.
        TestSupport.startServer();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.iv_check));
        assertEquals(View.GONE, activity.mNextBtn.getVisibility());
        System.out.println("Screen shown: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id report View.NO_ID (-1), so only positive ids are looked up for a
        // resource entry name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Visible prints nothing, GONE prints " (gone)", and INVISIBLE, the one case left, prints
        // " (hidden)".
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + shown);
        // Children print two spaces deeper: a child of the decor view at four spaces, its own
        // child at six.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
