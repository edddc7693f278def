// Stand-in for Volley's request queue: runs each request off the main thread and answers on the main looper.
package d1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f2.u_2;
import g2.k_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a {
    private static a queue;

    private final ExecutorService workers = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    /** The queue of the app. */
    public static synchronized a A(Context context) {
        if (queue == null) {
            queue = new a();
        }
        return queue;
    }

    /** Queues the request; its listener or error listener is called on the main looper. */
    public k_2 a(final k_2 request) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        workers.execute(() -> {
            try {
                final String body = request.perform();
                mainHandler.post(() -> request.listener.a(body));
            } catch (final u_2 error) {
                mainHandler.post(() -> request.errorListener.a(error));
            }
        });
        return request;
    }
}
