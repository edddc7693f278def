// Stand-in for Volley's Response: its Listener and ErrorListener.
package com.android.volley;

public class Response {

    /** Gets the response body of a request that succeeded. */
    public interface Listener {
        void onResponse(Object response);
    }

    /** Gets the error of a request that failed. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
