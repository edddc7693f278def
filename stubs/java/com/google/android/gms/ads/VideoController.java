// Stand-in for Google Mobile Ads' VideoController (ad service): no ad has video content.
package com.google.android.gms.ads;

public class VideoController {

    public static abstract class VideoLifecycleCallbacks {
        /** The video ended. */
        public void onVideoEnd() {
        }
    }

    /** Whether the ad has video content: never. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
