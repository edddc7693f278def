package app.font;

import android.graphics.Typeface;

/**
 * Result of TextAppearance.loadFont: forced is true when no load happened and the typeface is the
 * one already resolved.
 */
public abstract class FontLoadCallback {
    public abstract void onLoaded(Typeface typeface, boolean forced);

    public abstract void onFailed(int errorCode);
}
