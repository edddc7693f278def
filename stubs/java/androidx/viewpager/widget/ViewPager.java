// Stand-in for androidx.viewpager.widget.ViewPager: shows the adapter's current page and tells its page-change listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages cannot be swiped by touch here, unlike the library class; only setCurrentItem changes the
 * page.
 */
public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int curItem;
    /** The page object of curItem, or null while none is made. */
    private Object curObject;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private OnPageChangeListener onPageChangeListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            destroyCurrent();
            adapter.mViewPagerObserver = null;
        }
        adapter = newAdapter;
        curItem = 0;
        // A null adapter throws NullPointerException here, while the library accepts null.
        adapter.mViewPagerObserver = observer;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /** Moves to the page item (clamped to 0..count-1); a smooth move passes through the settling state. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == curItem && curObject != null) {
            return;
        }
        if (smoothScroll) {
            dispatchScrollStateChanged(SCROLL_STATE_SETTLING);
        }
        destroyCurrent();
        curItem = item;
        populate();
        for (OnPageChangeListener l : allListeners()) {
            l.onPageSelected(item);
        }
        for (OnPageChangeListener l : allListeners()) {
            // Called once with offset 0 after the switch; the library reports offsets throughout a
            // scroll.
            l.onPageScrolled(item, 0f, 0);
        }
        if (smoothScroll) {
            dispatchScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (onPageChangeListener != null) {
            all.add(onPageChangeListener);
        }
        return all;
    }

    private void dispatchScrollStateChanged(int state) {
        for (OnPageChangeListener l : allListeners()) {
            l.onPageScrollStateChanged(state);
        }
    }

    /** The adapter's data changed: drops a page it no longer has, shows the current page. */
    void dataSetChanged() {
        if (curObject != null) {
            int newPos = adapter.getItemPosition(curObject);
            // A page moved to another position keeps curItem here, while the library follows the
            // page to its new position.
            if (newPos == PagerAdapter.POSITION_NONE) {
                destroyCurrent();
            }
        }
        int count = adapter.getCount();
        int clamped = Math.max(0, Math.min(curItem, count - 1));
        if (clamped != curItem || count == 0) {
            destroyCurrent();
            curItem = clamped;
        }
        populate();
    }

    private void destroyCurrent() {
        if (curObject != null) {
            Object old = curObject;
            curObject = null;
            adapter.destroyItem(this, curItem, old);
        }
    }

    /** Makes the current page if it is not made yet and shows only its view. */
    private void populate() {
        // Only the current page is made here; by default the library also makes one offscreen page
        // on each side.
        if (curObject == null && curItem < adapter.getCount()) {
            curObject = adapter.instantiateItem(this, curItem);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = curObject != null && adapter.isViewFromObject(child, curObject);
            child.setVisibility(current ? View.VISIBLE : View.GONE);
        }
    }
}
