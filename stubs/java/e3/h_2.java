// Stand-in for Glide's Target: the ImageView an image request shows its image in.
package e3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class h_2 {
    public final ImageView view;

    public h_2(ImageView view) {
        this.view = view;
    }

    public void set(Drawable image) {
        view.setImageDrawable(image);
    }
}
