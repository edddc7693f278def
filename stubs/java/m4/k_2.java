// Stand-in for Google Mobile Ads' UnifiedNativeAd (ad service): no load succeeds, so none is ever made.
package m4;

import j4.u_2;

public abstract class k_2 {
    /** Told of each loaded native ad; never called, as no load succeeds. */
    public interface a {
        void f(k_2 nativeAd);
    }

    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Price. */
    public abstract String e();

    /** Star rating. */
    public abstract Double f();

    /** Store. */
    public abstract String g();

    public abstract u_2 h();
}
