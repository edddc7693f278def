// Stand-in for androidx.recyclerview.widget.GridLayoutManager: items in rows of spanCount equal columns, scrolling vertically.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // A span count below 1 becomes 1 here, whereas the library throws
        // IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    /**
     * Always vertical here, ignoring the orientation argument, unlike the library, which can lay
     * out a horizontal grid.
     */
    @Override
    int getOrientation() {
        return VERTICAL;
    }

    @Override
    View layOut(Context context, List<View> itemViews) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < itemViews.size(); i++) {
            if (i % spanCount == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View view = itemViews.get(i);
            LinearLayout.LayoutParams params = itemParams(view);
            params.width = 0;
            params.weight = 1f;
            row.addView(view, params);
        }
        return rows;
    }
}
