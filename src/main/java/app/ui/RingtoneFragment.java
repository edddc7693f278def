package app.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import evrarix.setcallertune.R;

/**
 * The Ringtone tab of DownloadHomeActivity: the tunes saved in the app's own folder (where the
 * name-ringtone maker saves), listed through SongPlayer. The empty view shows when there are none.
 */
public class RingtoneFragment extends Fragment {
    /** The empty view of the list; DeleteConfirmListener shows it when the last tune is deleted. */
    public static View emptyLayout;
    public ListView listView;
    public SongPlayer songPlayer;
    // Full paths for playing, sharing and deleting; file names for the titles.
    public ArrayList<String> audioPaths = new ArrayList<>();
    public ArrayList<String> audioFiles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ringtone, container, false);
        listView = view.findViewById(R.id.ringtone_list);
        emptyLayout = view.findViewById(R.id.ringtone_empty);

        audioPaths.clear();
        audioFiles.clear();
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getActivity().getString(R.string.app_name));
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".mp3")) {
                    audioPaths.add(file.getAbsolutePath());
                    audioFiles.add(file.getName());
                }
            }
        }
        songPlayer = new SongPlayer(getActivity(), R.layout.list_item_mycreation, audioPaths, audioFiles);
        listView.setAdapter(songPlayer);
        emptyLayout.setVisibility(audioPaths.size() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
