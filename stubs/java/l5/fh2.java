// Stand-in for Google Mobile Ads' app-open load callback wrapper (ad service): hands a failed load to the callback on the main looper.
package l5;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;

public class fh2 {
    final AdLoadCallback<?> callback;

    public fh2(AdLoadCallback<?> callback, String adUnitId) {
        this.callback = callback;
    }

    void a(final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(errorCode);
            }
        });
    }
}
