/*
 * Volley success listener that parses a JSON object's data array of image URLs. It appends each
 * jpg URL and its file name to the activity's static lists. It then builds a pager adapter over
 * the sorted file names and moves the pager to the static initial position. A JSONException is
 * printed and the pager setup is skipped.
 */
package app.ui;

import android.util.Log;

import java.util.Collections;

import evrarix.setcallertune.activity.WallpaperViewPagerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class WallpaperResponseHandler implements Response.Listener {
    public final WallpaperViewPagerActivity activity;

    public WallpaperResponseHandler(WallpaperViewPagerActivity wallpaperViewPagerActivity) {
        this.activity = wallpaperViewPagerActivity;
    }

    @Override
    public void onResponse(Object obj) {
        String response = (String) obj;

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            
            for (int index = 0; index < dataArray.length(); index++) {
                // Each entry is cast to String, so a non-string entry throws ClassCastException,
                // which the JSONException handler does not catch. wallpaperUrl ends up holding the
                // last entry.
                activity.wallpaperUrl = (String) dataArray.get(index);
                // Keeps the text after the last slash; with no slash, lastIndexOf gives -1 and the
                // whole URL is kept. For .../a/b.jpg the name is b.jpg and the extension is jpg.
                String filename = activity.wallpaperUrl.substring(activity.wallpaperUrl.lastIndexOf("/") + 1);
                String extension = activity.wallpaperUrl.substring(activity.wallpaperUrl.lastIndexOf(".") + 1);
                
                // The match is exact and case-sensitive, so JPG or jpeg entries are only logged.
                if (extension.equals("jpg")) {
                    WallpaperViewPagerActivity.wallpaperLists.add(filename);
                    WallpaperViewPagerActivity.savedUrls.add(activity.wallpaperUrl);
                    // wallpaperLists is re-sorted after every add while savedUrls keeps response
                    // order. Both lists are static and only appended to here.
                    Collections.sort(WallpaperViewPagerActivity.wallpaperLists);
                } else {
                    Log.e("resultttttttt", "onResponse: " + filename);
                }
            }

            // The adapter is built over the sorted file-name list, so page order follows file
            // names, not response order.
            activity.pagerAdapter = activity.new ImagePagerAdapter(activity, WallpaperViewPagerActivity.wallpaperLists);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem(WallpaperViewPagerActivity.initialPosition);
            activity.currentPosition = WallpaperViewPagerActivity.initialPosition;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
