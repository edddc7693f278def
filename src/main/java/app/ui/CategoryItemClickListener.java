package app.ui;

import android.content.Intent;
import android.view.View;

import evrarix.setcallertune.activity.CategoryFragment;
import evrarix.setcallertune.activity.CategoryListItem;

/**
 * Opens the item list for one category and may then show the fragment's interstitial.
 */
public class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryFragment.CategoryAdapter item;
    public final String key;

    public CategoryItemClickListener(CategoryFragment.CategoryAdapter item, String key) {
        this.item = item;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The static cachedCategory is set before launch and also passed as the "KEY" extra.
        CategoryFragment.cachedCategory = key;
        Intent intent = new Intent(item.fragment, CategoryListItem.class);
        intent.putExtra("KEY", key);
        item.fragment.startActivity(intent);
        // The list screen is started first, so navigation happens whether or not the helper exists
        // or a() holds.
        if (item.fragment.interstitialHelper != null && item.fragment.interstitialHelper.a()) {
            item.fragment.interstitialHelper.f();

        }
    }
}
