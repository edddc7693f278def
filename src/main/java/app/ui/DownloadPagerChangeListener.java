/*
 * Pauses the shared SongPlayer media player when the user moves to another page. On each
 * scroll-state change it tells the pager adapter's observers that the data changed, so the
 * ViewPager rechecks its pages.
 */
package app.ui;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import evrarix.setcallertune.activity.DownloadHomeActivity;

public class DownloadPagerChangeListener implements ViewPager.OnPageChangeListener {
    public final ViewPager pager;

    public DownloadPagerChangeListener(DownloadHomeActivity base, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (SongPlayer.mediaPlayer != null && SongPlayer.mediaPlayer.isPlaying()) {
            SongPlayer.mediaPlayer.pause();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        PagerAdapter adapter = pager.getAdapter();
        // The adapter's own monitor is held while its single pager observer is read and called;
        // the registered observers are notified after the lock is released.
        synchronized (adapter) {
            DataSetObserver observer = adapter.mViewPagerObserver;
            if (observer != null) {
                observer.onChanged();
            }
        }
        adapter.mObservable.notifyChanged();
    }
}
