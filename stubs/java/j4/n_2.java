// Stand-in for Google Mobile Ads' InterstitialAd (ad service): every load reports a failed load; it is never loaded or shown.
package j4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class n_2 {
    /** The code of a load that had no ad to give. */
    private static final int NO_FILL = 3;

    private c_2 listener;

    public n_2(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** Reports the failed load on the main looper to the listener set by then. */
    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.u(NO_FILL);
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void f() {
    }
}
