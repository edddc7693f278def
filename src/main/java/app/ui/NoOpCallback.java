/*
 * Volley error listener that does nothing with request errors. The activity passed to its
 * constructor is not stored.
 */
package app.ui;

import evrarix.setcallertune.activity.WallpaperViewPagerActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpCallback implements Response.ErrorListener {
    public NoOpCallback(WallpaperViewPagerActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }
}
