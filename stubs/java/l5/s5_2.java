// Stand-in for Google Mobile Ads' native-ad-loaded listener wrapper (ad service).
package l5;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class s5_2 {
    public s5_2(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
