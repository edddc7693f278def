// Stand-in for Glide's RequestBuilder: loads an image off the main thread and shows it in an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class RequestBuilder {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /** The latest request of each view (main thread only), so a reused view shows only its latest image. */
    private static final Map<ImageView, Object> LATEST = new WeakHashMap<>();

    /** The context the request loads with. */
    public final Context context;
    private Class<? extends Drawable> resourceClass;
    private Object model;
    private final RequestOptions options = new RequestOptions();
    private RequestListener listener;

    public RequestBuilder(Context context, Class<? extends Drawable> resourceClass) {
        this.context = context;
        this.resourceClass = resourceClass;
    }

    RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    /** Loads the drawable resource of the given id. */
    public RequestBuilder load(Integer resourceId) {
        return load((Object) resourceId);
    }

    /** Applies the given options (placeholder, signature, decoding). */
    public RequestBuilder apply(RequestOptions other) {
        options.apply(other);
        if (options.decodeClass() != null) {
            resourceClass = options.decodeClass();
        }
        return this;
    }

    /** Sets the listener told of the result. */
    public RequestBuilder listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the placeholder at once, loads the image off the main thread and, on the main looper,
     * tells the listener and (unless the listener handled it) shows the image in the view.
     */
    public Target into(final ImageView view) {
        // There is no main-thread check here, whereas the library throws IllegalArgumentException
        // when into is called off the main thread.
        final Target target = new Target(view);
        final Object request = new Object();
        LATEST.put(view, request);
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        } else {
            view.setImageDrawable(null);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Every call decodes again here, because this class has no memory or disk cache, unlike
        // the library.
        WORKERS.execute(() -> {
            final DataSource[] source = new DataSource[1];
            try {
                final Drawable image = decode(source);
                mainHandler.post(() -> {
                    if (LATEST.get(view) != request) {
                        return;
                    }
                    LATEST.remove(view);
                    if (listener == null || !listener.onResourceReady(image, model, target, source[0], true)) {
                        target.set(image);
                    }
                });
            } catch (final Exception e) {
                final GlideException failure = new GlideException("Failed to load " + model + ": " + e.getMessage(), e);
                mainHandler.post(() -> {
                    if (LATEST.get(view) != request) {
                        return;
                    }
                    LATEST.remove(view);
                    if (listener != null) {
                        listener.onLoadFailed(failure, model, target, true);
                    }
                });
            }
        });
        return target;
    }

    private Drawable decode(DataSource[] source) throws Exception {
        Drawable drawable;
        if (model instanceof Integer) {
            source[0] = DataSource.LOCAL;
            drawable = context.getDrawable((Integer) model);
        } else if (model instanceof String) {
            String path = (String) model;
            // Bitmaps are decoded at full size here; the library downsamples them to the view's
            // size by default.
            Bitmap bitmap;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                source[0] = DataSource.REMOTE;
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
                source[0] = DataSource.LOCAL;
                bitmap = BitmapFactory.decodeFile(path);
            }
            drawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } else {
            throw new Exception("no model to load");
        }
        if (drawable == null) {
            throw new Exception("not an image");
        }
        return resourceClass == GifDrawable.class ? new GifDrawable(drawable) : drawable;
    }
}
