// Stand-in for Google Mobile Ads' AdLoader (ad service): holds the context and the native loader that reports failed loads.
package com.google.android.gms.ads;

import android.content.Context;

import l5.om2;

public class AdLoader {
    public final Context context;
    public final om2 loader;

    public AdLoader(Context context, om2 loader) {
        this.context = context;
        this.loader = loader;
    }
}
