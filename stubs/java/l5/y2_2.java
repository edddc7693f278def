// Stand-in for Google Mobile Ads' native ad options parcel (ad service).
package l5;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class y2_2 {
    public y2_2(NativeAdOptions options) {
    }
}
