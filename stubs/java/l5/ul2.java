// Stand-in for Google Mobile Ads' app-open manager factory (ad service): makes the manager whose loads fail.
package l5;

import android.content.Context;

public class ul2 {
    public ul2(ql2 clientFactory, Context context, fl2 size, String adUnitId, fb adapterCreator) {
    }

    public vm2 b(Context context, boolean flag) {
        return new vm2();
    }
}
