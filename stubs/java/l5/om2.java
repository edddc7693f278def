// Stand-in for Google Mobile Ads' native ad loader (ad service): every load reports a failed load on the main looper.
package l5;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class om2 {
    /** The code of a load that had no ad to give. */
    private static final int NO_FILL = 3;

    private xk2 adListener;

    om2() {
    }

    public void q6(s5_2 nativeAdListener) throws RemoteException {
    }

    public void O1(y2_2 options) throws RemoteException {
    }

    public void X5(xk2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    /** The loader, built. */
    public om2 z1() throws RemoteException {
        return this;
    }

    public void p1(lo2 request) throws RemoteException {
        final xk2 listener = adListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a.onAdFailedToLoad(NO_FILL);
            }
        });
    }
}
