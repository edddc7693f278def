// Stand-in for Google Mobile Ads' native ad loader factory (ad service): makes the loader whose loads fail.
package l5;

import android.content.Context;

public class zl2 {
    public zl2(ql2 clientFactory, Context context, String adUnitId, fb adapterCreator) {
    }

    public om2 b(Context context, boolean flag) {
        return new om2();
    }
}
