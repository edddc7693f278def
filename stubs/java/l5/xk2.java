// Stand-in for Google Mobile Ads' ad listener wrapper (ad service): a is the listener told of failed loads.
package l5;

import com.google.android.gms.ads.AdListener;

public class xk2 {
    final AdListener a;

    public xk2(AdListener listener) {
        this.a = listener;
    }
}
