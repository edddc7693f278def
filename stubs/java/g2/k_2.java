// Stand-in for Volley's StringRequest: an HTTP GET whose body is handed to the listener as a String.
package g2;

import f2.q_2;
import f2.u_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class k_2 {
    public final String url;
    public final q_2.b_2 listener;
    public final q_2.a errorListener;

    public k_2(int method, String url, q_2.b_2 listener, q_2.a errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** The headers sent with the request; subclasses add theirs. */
    public Map<String, String> o() {
        return Collections.emptyMap();
    }

    /** Runs the request on the calling thread and returns the body; a failure throws u_2. */
    public String perform() throws u_2 {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : o().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new u_2("HTTP " + code + " for " + url);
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
            throw new u_2(e);
        }
    }
}
