// Stand-in for Glide's GifDrawable: the drawable of an image loaded as a GIF (its first frame; no animation).
package y2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class c_2 extends DrawableWrapper {

    public c_2(Drawable frame) {
        super(frame);
    }
}
