// Stand-in for Google Mobile Ads' VideoOptions (ad service): options of a native ad's video.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
    }

    public VideoOptions(Builder builder, Object unused) {
    }
}
