// Stand-in for Volley's request queue: runs each request off the main thread and answers on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.StringRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService workers = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues the request; its listener or error listener is called on the main looper. */
    public StringRequest add(final StringRequest request) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        workers.execute(() -> {
            try {
                final String body = request.perform();
                mainHandler.post(() -> request.listener.onResponse(body));
            } catch (final VolleyError error) {
                mainHandler.post(() -> request.errorListener.onErrorResponse(error));
            }
        });
        return request;
    }
}
