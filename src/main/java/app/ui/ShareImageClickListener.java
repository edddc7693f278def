/*
 * Builds a content URI for the image at the stored position through the app's FileProvider
 * authority and hands it to a share chooser, granting the receiving app read access.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the image file at the captured adapter position through the app's FileProvider.
 */
public class ShareImageClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    /**
     * Fixed at construction; it must still index adapter.imagePaths when the click comes, or get
     * throws.
     */
    public final int position;

    public ShareImageClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The file must lie under a path the provider declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(adapter.context, "evrarix.setcallertune.provider",
                new File(adapter.imagePaths.get(position)));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share with"));
    }
}
