// Stand-in for AppCompatActivity (obfuscated as g.h_2): a plain Activity with its default back handling and its fragment manager.
package g;

import android.app.Activity;

import t0.r_2;

public class h_2 extends Activity {

    /** The default back handling: {@code f.a()} runs Activity's own onBackPressed (it finishes). */
    public final BackHandler f = new BackHandler();

    private r_2 fragmentManager;

    /** The fragment manager of this activity. */
    public r_2 n() {
        if (fragmentManager == null) {
            fragmentManager = new r_2(this);
        }
        return fragmentManager;
    }

    public class BackHandler {
        public void a() {
            h_2.super.onBackPressed();
        }
    }
}
