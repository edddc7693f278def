// Stand-in for androidx.viewpager.widget.PagerAdapter: the pages of a ViewPager.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    /** The observer of the ViewPager that shows this adapter. */
    public DataSetObserver mViewPagerObserver;
    /** Other observers (e.g. the tabs). */
    public final DataSetObservable mObservable = new DataSetObservable();

    /** The number of pages. */
    public abstract int getCount();

    /** The new position of a page object, or POSITION_UNCHANGED / POSITION_NONE. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    /** The title of a page. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Makes the page at position, adds its view to the container, returns the page object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Whether the view is the one of the page object. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Removes the page at position from the container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
