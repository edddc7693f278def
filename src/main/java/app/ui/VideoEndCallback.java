package app.ui;

import j4.u_2;
import evrarix.setcallertune.activity.MyMainActivity;

/**
 * Passed to vc.b() by NativeAdLoadedListener when vc.a() is true.
 */
public class VideoEndCallback extends u_2.a {
        @Override
        public void a() {
        }

    public VideoEndCallback(MyMainActivity activity) {
    }
}
