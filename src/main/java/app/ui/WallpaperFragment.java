package app.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import evrarix.setcallertune.R;

/**
 * The Wallpaper tab of DownloadHomeActivity: the wallpapers saved in "Set Caller Tune Wallpapers",
 * in a grid through WallpaperAdapter. The empty view shows when there are none.
 */
public class WallpaperFragment extends Fragment {
    /** The empty view of the grid; DeleteImageClickListener shows it when the last image is deleted. */
    public static View emptyView;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        recyclerView = view.findViewById(R.id.wallpaper_grid);
        emptyView = view.findViewById(R.id.wallpaper_empty);

        imagePaths.clear();
        File folder = new File(Environment.getExternalStorageDirectory() + "/Set Caller Tune Wallpapers");
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
        }
        adapter = new WallpaperAdapter(getActivity(), imagePaths);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(imagePaths.size() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
