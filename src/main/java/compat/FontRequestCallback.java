package compat;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

/**
 * Receives the result of a font resource load; results are delivered through a handler (the main
 * looper's when none is given).
 */
public abstract class FontRequestCallback {
    public abstract void onRequestRetrieved(Typeface typeface);

    public abstract void onRequestFailed(int reason);

    public final void callbackAsync(final Typeface typeface, Handler handler) {
        handlerOf(handler).post(new Runnable() {
            @Override
            public void run() {
                onRequestRetrieved(typeface);
            }
        });
    }

    public final void failAsync(final int reason, Handler handler) {
        handlerOf(handler).post(new Runnable() {
            @Override
            public void run() {
                onRequestFailed(reason);
            }
        });
    }

    private static Handler handlerOf(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}
