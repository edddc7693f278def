package app.ui;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import evrarix.setcallertune.activity.WallpaperViewPagerActivity;

/**
 * The wallpaper list request of WallpaperViewPagerActivity: a GET of the list, sent with the same
 * headers as the wallpaper grid's request.
 */
public class WallpaperRequest extends StringRequest {
    public final WallpaperViewPagerActivity activity;

    public WallpaperRequest(WallpaperViewPagerActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    // Request headers
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("token", "YOUR_API_TOKEN");
        return params;
    }
}
