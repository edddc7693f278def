/*
 * Switches between a loaded AdMob native ad and a fallback background. On load, the ad container
 * is shown and the background drawable is removed. On failure, the container is hidden and the
 * jbgtwo drawable is put back.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.MyMainActivity;

public class AdMobNativeListener extends AdListener {
        @Override
        public void onAdLoaded() {
            adContainer.setVisibility(View.VISIBLE);
            // Resource id 0 clears the background so it does not sit behind the ad.
            background.setBackgroundResource(0);
        }
        @Override
        public void onAdFailedToLoad(int i) {
            adContainer.setVisibility(View.GONE);
            background.setBackgroundResource(R.drawable.jbgtwo);
            Log.i("dsityadmobnative", "onAdFailedToLoad: "+i);
        }

        public AdMobNativeListener(MyMainActivity activity, LinearLayout adContainer, RelativeLayout background) {
            this.adContainer = adContainer;
            this.background = background;
        }

        public final LinearLayout adContainer;
        public final RelativeLayout background;
    }
