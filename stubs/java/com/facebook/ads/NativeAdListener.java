// Stand-in for Audience Network's NativeAdListener (ad service): the listener of native and native banner ads.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
