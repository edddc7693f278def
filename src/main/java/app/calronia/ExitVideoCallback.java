package app.calronia;

import j4.u_2;

import evrarix.setcallertune.splashexit.activity.ThankYouActivity;

/**
 * Video callback whose a() does nothing. The constructor argument is not stored.
 */
public class ExitVideoCallback extends u_2.a {
    @Override
    public void a() {
    }

    public ExitVideoCallback(ThankYouActivity thankYouActivity) {
    }
}
