// Stand-in for androidx.fragment.app.Fragment: makes its view in onCreateView and knows its activity.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    private AppCompatActivity activity;
    private View view;

    public Fragment() {
    }

    /** Called by the fragment manager when the fragment is added to an activity. */
    public void attachTo(AppCompatActivity activity) {
        this.activity = activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Makes the fragment's view through onCreateView and keeps it. */
    public View createView(ViewGroup container) {
        view = onCreateView(LayoutInflater.from(activity), container, null);
        return view;
    }

    /** Drops the fragment's view (its page was destroyed). */
    public void destroyView() {
        view = null;
    }
}
