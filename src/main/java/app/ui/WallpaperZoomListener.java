/*
 * Opens the clicked wallpaper in a full-screen, untitled dialog with a transparent background and
 * custom animation, showing it in a TouchImageView sized as a square the width of the screen.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.TouchImageView;

public class WallpaperZoomListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperZoomListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(adapter.context);
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.wallpaper_single_img);
        TouchImageView zoomView = dialog.findViewById(R.id.iv_creationzoom);
        // Width and height both equal the screen width in pixels, e.g. 1080×1080 on a 1080-wide
        // screen, centered in the layout.
        zoomView.setLayoutParams(new LinearLayout.LayoutParams(adapter.context.getResources().getDisplayMetrics().widthPixels, adapter.context.getResources().getDisplayMetrics().widthPixels, Gravity.CENTER));
        // The path is parsed as a URI; ImageView loads a scheme-less path as a file.
        zoomView.setImageURI(Uri.parse(adapter.imagePaths.get(position)));
        dialog.show();
    }
}
