package helper;

import android.graphics.Typeface;
import android.widget.TextView;

import app.font.FontCallback;

/**
 * Holds the typeface of a text view and the callback of its pending font load.
 */
public class TextLayoutHelper {
    public final TextView view;
    public Typeface typeface;
    public FontCallback fontCallback;

    public TextLayoutHelper(TextView view) {
        this.view = view;
    }

    /**
     * Applies the typeface and measures the text again.
     */
    public void recalculate() {
        view.setTypeface(typeface);
        view.requestLayout();
    }
}
