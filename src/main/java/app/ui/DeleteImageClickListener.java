/*
 * Asks the user to confirm before deleting a wallpaper image; on Yes it deletes the file at the
 * clicked position, removes that path from the adapter's list, redraws the grid and shows the
 * fragment's empty view once the list is empty.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;

public class DeleteImageClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public DeleteImageClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
        alert.setMessage("Are you sure you want delete this?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                File file = new File(adapter.imagePaths.get(position));
                // A file that is already gone is skipped, but its path is still removed from the
                // list below.
                if (file.exists()) {
                    file.delete();
                }
                adapter.imagePaths.remove(position);
                adapter.notifyDataSetChanged();
                // Only the empty case touches the view here; this listener never hides it again.
                if (adapter.imagePaths.size() == 0) {
                    WallpaperFragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
