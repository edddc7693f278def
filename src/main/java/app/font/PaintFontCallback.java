package app.font;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a loaded typeface to the paint with the appearance's style and size, then tells the
 * caller's callback.
 */
public final class PaintFontCallback extends FontLoadCallback {
    public final TextAppearance appearance;
    public final TextPaint paint;
    public final FontLoadCallback callback;

    public PaintFontCallback(TextAppearance appearance, TextPaint paint, FontLoadCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Typeface typeface, boolean forced) {
        appearance.applyTypeface(paint, typeface);
        callback.onLoaded(typeface, forced);
    }

    @Override
    public void onFailed(int errorCode) {
        callback.onFailed(errorCode);
    }
}
