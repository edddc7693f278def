// Stand-in for FragmentManager: attaches fragments to its activity.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentManager {
    public final AppCompatActivity activity;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Makes the fragment's activity this manager's one. */
    public void attach(Fragment fragment) {
        fragment.attachTo(activity);
    }
}
