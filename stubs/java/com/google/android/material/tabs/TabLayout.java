// Stand-in for the material TabLayout: one tab per page of a ViewPager, titled by the adapter; a tab click selects its page.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Builds one TextView per adapter page, titled by getPageTitle and rebuilt whenever the adapter
 * reports a change; a tab click moves the pager, and a page selection makes the matching tab bold
 * and opaque while the others get 0.6 alpha. Unlike the library's class, it draws no indicator and
 * fails on a null pager or adapter.
 */
public class TabLayout extends LinearLayout {
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private ColorStateList rippleColor;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes one tab per page of the pager's adapter and keeps the tabs and the pages in step. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        adapter = pager.getAdapter();
        pager.addOnPageChangeListener(pageListener);
        adapter.mObservable.registerObserver(adapterObserver);
        populateTabs();
    }

    /** The ripple shown on a touched tab; null for none. */
    public void setTabRippleColor(ColorStateList color) {
        rippleColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackground(color == null ? null : new RippleDrawable(color, null, null));
        }
    }

    private void populateTabs() {
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setBackground(rippleColor == null ? null : new RippleDrawable(rippleColor, null, null));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
