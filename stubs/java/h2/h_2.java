// Stand-in for Glide's RequestBuilder: loads an image off the main thread and shows it in an ImageView.
package h2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import d3.e_2;
import d3.f_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k2.a;

import n2.r_2;

import y2.c_2;

public class h_2 {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request of each view (main thread only), so a reused view shows only its latest image. */
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    /** The context the request loads with. */
    public final Context B;
    private Class<? extends Drawable> resourceClass;
    private Object model;
    private final f_2 options = new f_2();
    private e_2 listener;

    public h_2(Context context, Class<? extends Drawable> resourceClass) {
        this.B = context;
        this.resourceClass = resourceClass;
    }

    h_2 load(Object model) {
        this.model = model;
        return this;
    }

    /** Loads the drawable resource of the given id. */
    public h_2 B(int resourceId) {
        return load(resourceId);
    }

    /** Applies the given options (placeholder, signature, decoding). */
    public h_2 a(f_2 other) {
        options.apply(other);
        if (options.decodeClass() != null) {
            resourceClass = options.decodeClass();
        }
        return this;
    }

    /** Sets the listener told of the result. */
    public h_2 A(e_2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the placeholder at once, loads the image off the main thread and, on the main looper,
     * tells the listener and (unless the listener handled it) shows the image in the view.
     */
    public e3.h_2 z(final ImageView view) {
        final e3.h_2 target = new e3.h_2(view);
        final Object request = new Object();
        LATEST.put(view, request);
        if (options.placeholder() != 0) {
            view.setImageResource(options.placeholder());
        } else {
            view.setImageDrawable(null);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            final a[] source = new a[1];
            try {
                final Drawable image = decode(source);
                mainHandler.post(() -> {
                    if (LATEST.get(view) != request) {
                        return;
                    }
                    LATEST.remove(view);
                    if (listener == null || !listener.a(image, model, target, source[0], true)) {
                        target.set(image);
                    }
                });
            } catch (final Exception e) {
                final r_2 failure = new r_2("Failed to load " + model + ": " + e.getMessage(), e);
                mainHandler.post(() -> {
                    if (LATEST.get(view) != request) {
                        return;
                    }
                    LATEST.remove(view);
                    if (listener != null) {
                        listener.b(failure, model, target, true);
                    }
                });
            }
        });
        return target;
    }

    private Drawable decode(a[] source) throws Exception {
        Drawable drawable;
        if (model instanceof Integer) {
            source[0] = a.LOCAL;
            drawable = B.getDrawable((Integer) model);
        } else if (model instanceof String) {
            String path = (String) model;
            Bitmap bitmap;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                source[0] = a.REMOTE;
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    throw new Exception("HTTP " + code);
                }
                InputStream in = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                connection.disconnect();
            } else {
                source[0] = a.LOCAL;
                bitmap = BitmapFactory.decodeFile(path);
            }
            drawable = bitmap == null ? null : new BitmapDrawable(B.getResources(), bitmap);
        } else {
            throw new Exception("no model to load");
        }
        if (drawable == null) {
            throw new Exception("not an image");
        }
        return resourceClass == c_2.class ? new c_2(drawable) : drawable;
    }
}
