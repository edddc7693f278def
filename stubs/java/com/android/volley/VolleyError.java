// Stand-in for Volley's VolleyError: the failure of a request, with its message.
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause.toString(), cause);
    }
}
