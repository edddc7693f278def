// Stand-in for Play services' argument checks (part of the ad service's library).
package com.google.android.gms.common.internal;

public class Preconditions {

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
