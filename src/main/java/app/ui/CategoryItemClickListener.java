/*
 * Opens the list screen for one category key and then, only when the fragment holds a loaded
 * interstitial helper, shows that helper.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import evrarix.setcallertune.activity.CategoryFragment;
import evrarix.setcallertune.activity.CategoryListItem;

public class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryFragment.CategoryAdapter adapter;
    public final String key;

    public CategoryItemClickListener(CategoryFragment.CategoryAdapter adapter, String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The key is also stored in the static cachedCategory, so code with no reference to this
        // listener or the intent can still read it.
        CategoryFragment.cachedCategory = key;
        Intent intent = new Intent(adapter.fragment, CategoryListItem.class);
        intent.putExtra("KEY", key);
        adapter.fragment.startActivity(intent);
        // The list screen is started first, so navigation happens whether or not the helper exists
        // or isLoaded() holds.
        if (adapter.fragment.interstitialHelper != null && adapter.fragment.interstitialHelper.isLoaded()) {
            adapter.fragment.interstitialHelper.show();

        }
    }
}
