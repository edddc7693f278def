// Stand-in for Google Mobile Ads' native ad image (ad service): b is its drawable.
package l5;

import android.graphics.drawable.Drawable;

public class i5_2 {
    public Drawable b;

    public Drawable a() {
        return b;
    }
}
