package app.ui;

import java.util.HashMap;
import java.util.Map;

import f2.q_2;

import g2.k_2;

import evrarix.setcallertune.activity.WallpaperViewPagerActivity;

/**
 * The wallpaper list request of WallpaperViewPagerActivity: a GET of the list, sent with the same
 * headers as the wallpaper grid's request.
 */
public class WallpaperRequest extends k_2 {
    public final WallpaperViewPagerActivity activity;

    public WallpaperRequest(WallpaperViewPagerActivity activity, int method, String url, q_2.b_2 listener, q_2.a errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    // Request headers
    @Override
    public Map<String, String> o() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("token", "YOUR_API_TOKEN");
        return params;
    }
}
