// Stand-in for Volley's StringRequest: an HTTP GET whose body is handed to the listener as a String.
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class StringRequest {
    public final String url;
    public final Response.Listener listener;
    public final Response.ErrorListener errorListener;

    public StringRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** The headers sent with the request; subclasses add theirs. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Runs the request on the calling thread and returns the body; a failure throws VolleyError. */
    public String perform() throws VolleyError {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new VolleyError("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            throw new VolleyError(e);
        }
    }
}
