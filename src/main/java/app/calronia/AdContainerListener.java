/*
 * Shows the ad container once an ad loads and removes it from the layout when loading fails,
 * logging the error code. The activity passed to the constructor is not kept.
 */
package app.calronia;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

import evrarix.setcallertune.splashexit.activity.ThankYouActivity;

public class AdContainerListener extends AdListener {

    public final LinearLayout container;

    @Override
    public void onAdLoaded() {
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // GONE rather than INVISIBLE, so an empty container takes no space.
        this.container.setVisibility(View.GONE);
        Log.i("dsityadmobnative","onAdFailedToLoad: "+i);
    }

    public AdContainerListener(ThankYouActivity thankYouActivity, LinearLayout linearLayout) {
        this.container = linearLayout;
    }
}
