// Stand-in for FragmentStatePagerAdapter (obfuscated as t0.w_2): a pager adapter whose pages are fragments.
package t0;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

public abstract class w_2 extends PagerAdapter {
    public final r_2 manager;

    public w_2(r_2 manager) {
        this.manager = manager;
    }

    /** The fragment of the page at position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object f(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        manager.attach(fragment);
        View view = fragment.createView(container);
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public boolean g(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment.getView() != null) {
            container.removeView(fragment.getView());
        }
        fragment.destroyView();
    }
}
