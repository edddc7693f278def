// Stand-in for Glide's RequestOptions: placeholder and the drawable class to decode to.
package d3;

import android.graphics.drawable.Drawable;

import k2.m_2;

public class f_2 {
    private int placeholder;
    private Class<? extends Drawable> decodeClass;

    /** Shows the given resource while the image loads. */
    public f_2 j(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    /** Takes the key that tells versions of the same image apart; this stand-in has no cache for it to key. */
    public f_2 n(m_2 signature) {
        return this;
    }

    /** Ends a chain of options; they are used as they are. */
    public f_2 b() {
        return this;
    }

    public f_2 decodeAs(Class<? extends Drawable> decodeClass) {
        this.decodeClass = decodeClass;
        return this;
    }

    /** Takes over the options that the other sets. */
    public f_2 apply(f_2 other) {
        if (other.placeholder != 0) {
            placeholder = other.placeholder;
        }
        if (other.decodeClass != null) {
            decodeClass = other.decodeClass;
        }
        return this;
    }

    public int placeholder() {
        return placeholder;
    }

    public Class<? extends Drawable> decodeClass() {
        return decodeClass;
    }
}
