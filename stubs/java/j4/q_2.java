// Stand-in for Google Mobile Ads' MobileAds and its argument checks (ad service): initialisation does nothing.
package j4;

import android.content.Context;

public class q_2 {
    public static <T> T g(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void l(Context context) {
    }

    public static void m(Context context, p4.c_2 listener) {
    }
}
