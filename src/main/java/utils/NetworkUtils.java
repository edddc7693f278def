package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * The online check, the app lists and links last read from the server, and the cached JSON of
 * each list.
 */
public class NetworkUtils {

    public static ArrayList<AppItem> splashApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();

    public static String acLink;
    public static String privacyLink;

    public static final String CACHE_PREFS = "app_list_cache";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The JSON text stored under key, or null when none is stored.
     */
    public static String readCache(Context context, String key) {
        return context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void writeCache(Context context, String key, String json) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, json);
        editor.apply();
    }
}
