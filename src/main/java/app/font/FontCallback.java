package app.font;

import android.graphics.Typeface;

import helper.TextHelperFontHost;
import helper.TextLayoutHelper;

/**
 * Handles font loading results with support for cancellation.
 * Applies the loaded typeface to the host's text layout helper.
 */
public final class FontCallback extends FontLoadCallback {

    public final Typeface typeface;
    public final Host host;
    public boolean cancelled;

    public FontCallback(Host host, Typeface typeface) {
        this.typeface = typeface;
        this.host = host;
    }

    /**
     * Cancelled callbacks do nothing. Otherwise this marks the helper's current callback as
     * cancelled. That can be this same instance, so later calls on it return early.
     */
    public final void apply(Typeface typeface) {
        if (cancelled) {
            return;
        }

        TextLayoutHelper helper = ((TextHelperFontHost) host).helper;
        if (helper.fontCallback != null) {
            helper.fontCallback.cancelled = true;
        }

        // Reference comparison: recalculate runs only when a different Typeface object is set.
        boolean fontChanged = helper.typeface != typeface;
        if (fontChanged) {
            helper.typeface = typeface;
        }

        if (fontChanged) {
            helper.recalculate();
        }
    }

    @Override
    public void onFailed(int errorCode) {
        // On failure, the typeface given at construction is applied instead.
        apply(typeface);
    }

    @Override
    public void onLoaded(Typeface loadedTypeface, boolean forced) {
        apply(loadedTypeface);
    }

    /**
     * Interface for host objects that can receive font callbacks.
     */
    public interface Host {
    }
}
