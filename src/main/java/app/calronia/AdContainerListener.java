package app.calronia;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import j4.c_2;

import evrarix.setcallertune.splashexit.activity.ThankYouActivity;

/**
 * Shows the ad container when A() is called, and hides it when u(int) is called, logging the code.
 */
public class AdContainerListener extends c_2 {

    public final LinearLayout container;

    @Override
    public void A() {
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void u(int i) {
        this.container.setVisibility(View.GONE);
        Log.i("dsityadmobnative","onAdFailedToLoad: "+i);
    }

    /**
     * Only the container is kept. The activity argument is not stored.
     */
    public AdContainerListener(ThankYouActivity thankYouActivity, LinearLayout linearLayout) {
        this.container = linearLayout;
    }
}
