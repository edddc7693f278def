package app.ui;

import com.google.android.gms.ads.VideoController;
import evrarix.setcallertune.activity.MyMainActivity;

/**
 * Passed to setVideoLifecycleCallbacks() by NativeAdLoadedListener when hasVideoContent() is true.
 */
public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
        @Override
        public void onVideoEnd() {
        }

    public VideoEndCallback(MyMainActivity activity) {
    }
}
