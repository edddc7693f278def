// Stand-in for Google Mobile Ads' client logger (ad service): logs through android.util.Log.
package o4;

import android.util.Log;

public class a {
    private static final String TAG = "Ads";

    public static void T1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void K1(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void O1(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void a2(String message) {
        Log.w(TAG, message);
    }
}
