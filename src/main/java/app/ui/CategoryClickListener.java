package app.ui;

import android.content.Intent;
import android.view.View;

import evrarix.setcallertune.activity.SongCategoryListItem;
import evrarix.setcallertune.activity.SongFragment;

public class CategoryClickListener implements View.OnClickListener {
    public final SongFragment.SongAdapter adapter;
    public final String category;

    public CategoryClickListener(SongFragment.SongAdapter adapter, String category) {
        this.adapter = adapter;
        this.category = category;
    }

    /**
     * Stores the category in static selectedCategory and opens the list screen with it as the "KEY"
     * extra. It calls show() only when interstitialHelper exists and isLoaded() returns true.
     */
    @Override
    public void onClick(View v) {
        SongFragment.selectedCategory = category;
        Intent intent = new Intent(adapter.songFragment, SongCategoryListItem.class);
        intent.putExtra("KEY", category);
        adapter.songFragment.startActivity(intent);

        if (adapter.songFragment.interstitialHelper != null && adapter.songFragment.interstitialHelper.isLoaded()) {
            adapter.songFragment.interstitialHelper.show();
        }
    }
}
