package loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import app.crypto.Crypto;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import model.AppItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkUtils;

/**
 * Reads an app list of the server: {"status":..,"ac_link":..,"privacy_link":..,"data":[{app},..]}.
 * The answer is kept as the cached JSON ("exit_json" for the exit list, "splash_json" else) and the
 * apps go back to the Callback on the main thread.
 */
public class AppListLoader {

    public interface Callback {
        /**
         * exit is the flag handed to fetch: true for the exit list, false for the splash list.
         */
        void onAppsLoaded(ArrayList<AppItem> apps, boolean exit);
    }

    /**
     * GETs serverAddress() + path; context must be the Callback.
     */
    public void fetch(final Context context, String path, final boolean exit) {
        final Callback callback = (Callback) context;
        StringRequest request = new StringRequest(0, Crypto.serverAddress() + path, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String json = (String) response;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    NetworkUtils.writeCache(context, exit ? "exit_json" : "splash_json", json);
                    if (jsonObject.getBoolean("status")) {
                        if (!TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                            NetworkUtils.acLink = jsonObject.optString("ac_link");
                        }
                        if (!TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                            NetworkUtils.privacyLink = jsonObject.optString("privacy_link");
                        }
                        callback.onAppsLoaded(parse(jsonObject.getJSONArray("data")), exit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("AppListLoader", "" + error.getMessage());
            }
        });
        Volley.newRequestQueue(context).add(request);
    }

    public ArrayList<AppItem> parse(JSONArray data) throws JSONException {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            apps.add(new AppItem(app.optString("app_name"), app.optString("app_icon"), app.optString("app_link")));
        }
        return apps;
    }
}
