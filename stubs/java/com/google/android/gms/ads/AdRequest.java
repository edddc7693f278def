// Stand-in for Google Mobile Ads' AdRequest (ad service): a request carries nothing the stand-in needs.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
    }

    public AdRequest(Builder builder) {
    }
}
