// Stand-in for Google Mobile Ads' native ad implementation (ad service): never made, as no load succeeds.
package l5;

import java.util.List;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class j5_2 extends UnifiedNativeAd {
    /** The images. */
    public List<i5_2> b;
    /** The icon. */
    public i5_2 c;
}
