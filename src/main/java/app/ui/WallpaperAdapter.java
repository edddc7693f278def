/*
 * RecyclerView adapter showing wallpaper images from a list of file paths with Glide, one item per
 * path. Each bind attaches fresh zoom, delete, share and set-as listeners that hold this adapter
 * and the bound position. Those listeners read and change imagePaths and context directly, so a
 * deletion must update imagePaths and then notify this adapter.
 */
package app.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import evrarix.setcallertune.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
    /**
     * The caller's list, held by reference; the item count and every listener read it.
     */
    public ArrayList<String> imagePaths;

    public ArrayList<String> pendingItems= new ArrayList<>();
    public Context context;

    public WallpaperAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        new SparseBooleanArray(pendingItems.size());
    }

    @Override
    public WallpaperAdapter.WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_single_list, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WallpaperAdapter.WallpaperViewHolder holder, final int position) {

        // Glide loads the path asynchronously, showing the launcher icon until it arrives, and
        // replaces any earlier request on this view.
        Glide.with(context)
                .load(imagePaths.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).autoClone())
                .into(holder.imageView);
        // Listeners capture the position at bind time; a removal followed by notifyDataSetChanged
        // rebinds every item, so positions stay current.
        holder.imageView.setOnClickListener(new WallpaperZoomListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteImageClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareImageClickListener(this, position));
        holder.setAsButton.setOnClickListener(new WallpaperSetClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, deleteButton, shareButton, setAsButton;

        public WallpaperViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.iv_creationimage);
            deleteButton = (ImageView) v.findViewById(R.id.ic_delete);
            shareButton = (ImageView) v.findViewById(R.id.ic_share);
            setAsButton = (ImageView) v.findViewById(R.id.ic_set_as);
        }
    }
}
