/*
 * Asks for confirmation, then decodes the image at the clicked position into an ARGB_8888 bitmap
 * and sets it as the device wallpaper, reporting success or failure with a toast.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

public class WallpaperSetClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperSetClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
        alert.setMessage("Set image as wallpaper?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(adapter.context);
                // Screen size is read before decoding; half of each dimension is later passed as
                // the desired wallpaper size, e.g. 1080×2340 gives 540×1170.
                int screenHeight = adapter.context.getResources().getDisplayMetrics().heightPixels;
                int screenWidth = adapter.context.getResources().getDisplayMetrics().widthPixels;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The whole file is decoded at full resolution; no sampling options are set.
                    Bitmap bitmap = BitmapFactory.decodeFile(adapter.imagePaths.get(position), options);
                    // setBitmap throws IOException when the wallpaper cannot be set, which leads
                    // to the failure toast; the size hint is sent only after a successful set.
                    myWallpaperManager.setBitmap(bitmap);
                    myWallpaperManager.suggestDesiredDimensions(screenWidth / 2, screenHeight / 2);
                    Toast.makeText(adapter.context, "Wallpaper set successfully...", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(adapter.context, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // cancel dismisses the dialog and leaves the wallpaper unchanged.
                dialog.cancel();
            }
        });
        alert.show();
    }
}
