package app.ui;

import evrarix.setcallertune.activity.WallpaperViewPagerActivity;

import f2.q_2;
import f2.u_2;

/**
 * Stateless listener; the constructor argument is not stored and errors produce no log output.
 */
public class NoOpCallback implements q_2.a {
    public NoOpCallback(WallpaperViewPagerActivity activity) {
    }

    @Override
    public void a(u_2 error) {
        // Errors are ignored.
    }
}
