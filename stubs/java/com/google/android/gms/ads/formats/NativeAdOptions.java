// Stand-in for Google Mobile Ads' NativeAdOptions (ad service): options of a native ad load.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public static class Builder {
        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }

    public NativeAdOptions(Builder builder) {
    }
}
