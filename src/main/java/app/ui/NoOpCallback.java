package app.ui;

import evrarix.setcallertune.activity.WallpaperViewPagerActivity;

import request.RequestError;
import request.RequestResult;

/**
 * Stateless listener; the constructor argument is not stored and errors produce no log output.
 */
public class NoOpCallback implements RequestResult.ErrorListener {
    public NoOpCallback(WallpaperViewPagerActivity activity) {
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // Errors are ignored.
    }
}
