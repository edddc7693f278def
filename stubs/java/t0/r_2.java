// Stand-in for FragmentManager (obfuscated as t0.r_2): attaches fragments to its activity.
package t0;

import androidx.fragment.app.Fragment;

import g.h_2;

public class r_2 {
    public final h_2 activity;

    public r_2(h_2 activity) {
        this.activity = activity;
    }

    /** Makes the fragment's activity this manager's one. */
    public void attach(Fragment fragment) {
        fragment.attachTo(activity);
    }
}
