/*
 * Shows a full-screen download screen with a header, a native banner ad and two swipeable pages,
 * Ringtone and Wallpaper, linked to tabs. onCreate builds the views in order: it starts the ad
 * load, sets the header, fills the pager adapter, then binds the tabs to the pager. TabAdapter
 * holds the page fragments and their titles in two index-matched lists.
 */
package evrarix.setcallertune.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.DownloadNativeAdListener;
import app.ui.DownloadPagerChangeListener;
import app.ui.RingtoneFragment;
import app.ui.WallpaperFragment;

import evrarix.setcallertune.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class DownloadHomeActivity extends AppCompatActivity {

    public TabLayout tabs;
    public ViewPager viewPager;
    public TextView titleText;
    public ImageView backButton;

    @Override
    public void onBackPressed() {
        // The header back button goes through this same path.
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full-screen before setContentView, so the layout is inflated without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_fragment);

        /* Native */
        CardView cardView = (CardView) findViewById(R.id.cv_native_ad);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);

        LinearLayout[] adView = new LinearLayout[1];
        // The ad placement ID comes from a string resource rather than being written in code.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(DownloadHomeActivity.this, getString(R.string.fb_banner_native));
        // Media for the ad is cached in full before it is shown. The listener receives the card,
        // the ad, the container and the one-slot adView array, so what happens when the ad loads
        // or fails is decided there.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new DownloadNativeAdListener(DownloadHomeActivity.this,cardView,nativeBannerAd, DownloadHomeActivity.this,adView,nativeAdLayout)).build());

        titleText = (TextView) findViewById(R.id.txtMain);
        titleText.setText("Download");

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the activity's own onBackPressed, which simply defers to the default back
                // handling.
                onBackPressed();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        RingtoneFragment ringtoneFragment = new RingtoneFragment();
        // list and titleList are matched by index, so every page added needs its title added in
        // the same order; a missing title makes getPageTitle() throw for that position.
        tabAdapter.list.add(ringtoneFragment);
        tabAdapter.titleList.add("Ringtone");

        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        tabAdapter.list.add(wallpaperFragment);
        tabAdapter.titleList.add("Wallpaper");

        viewPager.setAdapter(tabAdapter);
        // The page-change listener is given both the activity and the pager, so page switches can
        // act on either one.
        viewPager.setOnPageChangeListener(new DownloadPagerChangeListener(DownloadHomeActivity.this, viewPager));

        tabs = (TabLayout) findViewById(R.id.tabs);
        // This must run after setAdapter. It makes one tab per adapter page and takes each tab's
        // label from getPageTitle, so here that gives two tabs.
        tabs.setupWithViewPager(viewPager);
        // A null ripple colour removes the touch ripple on the tabs.
        tabs.setTabRippleColor(null);

    }

    /**
     * An inner, non-static class, so each instance is tied to its enclosing activity.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> list = new ArrayList<Fragment>();
        public final List<String> titleList = new ArrayList<String>();

        public TabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, so with the two pages added in onCreate
            // this returns 2.
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instances created in onCreate, so the pager never builds new
            // ones. A position outside 0 to count minus 1 throws IndexOutOfBoundsException.
            return list.get(position);
        }

        // Pages are never kept by position; they are always reloaded
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        // Show the tab name for each page
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

}
