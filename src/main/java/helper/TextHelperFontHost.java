/*
 * Font-callback host that carries the TextLayoutHelper whose typeface a FontCallback sets.
 */
package helper;

import app.font.FontCallback;

public class TextHelperFontHost implements FontCallback.Host {
    public final TextLayoutHelper helper;

    public TextHelperFontHost(TextLayoutHelper helper) {
        this.helper = helper;
    }
}
