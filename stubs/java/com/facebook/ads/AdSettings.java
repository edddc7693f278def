// Stand-in for Audience Network's AdSettings (ad service): test devices mean nothing without the service.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
