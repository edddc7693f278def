// Stand-in for Google Mobile Ads' app-open ad manager (ad service): every load reports a failed load; nothing is shown.
package l5;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public class vm2 {
    /** The code of a load that had no ad to give. */
    private static final int NO_FILL = 3;

    private fh2 callback;

    vm2() {
    }

    public void a3(pl2 orientation) throws RemoteException {
    }

    public void L1(fh2 callback) throws RemoteException {
        this.callback = callback;
    }

    public void f3(lo2 request) throws RemoteException {
        if (callback != null) callback.a(NO_FILL);
    }

    /** Shows a loaded ad; none is ever loaded. */
    public void S1(ObjectWrapper<?> activity, ih2 content) throws RemoteException {
    }
}
