// Stand-in for FragmentStatePagerAdapter: a pager adapter whose pages are fragments.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    public final FragmentManager manager;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of the page at position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        manager.attach(fragment);
        View view = fragment.createView(container);
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Saves no fragment state, unlike the real adapter, so a page that is made again later starts
     * fresh from getItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment.getView() != null) {
            container.removeView(fragment.getView());
        }
        fragment.destroyView();
    }
}
