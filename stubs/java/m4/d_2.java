// Stand-in for Google Mobile Ads' NativeAdOptions (ad service): options of a native ad load.
package m4;

import j4.v_2;

public class d_2 {
    public static class a {
        public v_2 e;

        public d_2 a() {
            return new d_2(this);
        }
    }

    public d_2(a builder) {
    }
}
