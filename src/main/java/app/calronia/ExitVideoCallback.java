package app.calronia;

import com.google.android.gms.ads.VideoController;

import evrarix.setcallertune.splashexit.activity.ThankYouActivity;

/**
 * Video callback whose onVideoEnd() does nothing. The constructor argument is not stored.
 */
public class ExitVideoCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
    }

    public ExitVideoCallback(ThankYouActivity thankYouActivity) {
    }
}
