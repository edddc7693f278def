// Stand-in for Audience Network's CacheFlag (ad service): what an interstitial load would cache.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
