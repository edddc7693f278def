// Stand-in for Google Mobile Ads' AdLoader (ad service): holds the context and the native loader that reports failed loads.
package j4;

import android.content.Context;

import l5.om2;

public class e_2 {
    public final Context a_4;
    public final om2 b;

    public e_2(Context context, om2 loader) {
        this.a_4 = context;
        this.b = loader;
    }
}
