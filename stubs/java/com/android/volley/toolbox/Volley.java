// Stand-in for Volley's entry point: the app's one request queue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    private static RequestQueue queue;

    /** The queue of the app. */
    public static synchronized RequestQueue newRequestQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }
}
