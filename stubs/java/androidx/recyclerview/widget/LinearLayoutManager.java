// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: items in one scrolling row or column.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, so items never appear in reverse order as they do in the
        // library.
        this.orientation = orientation;
    }

    @Override
    int getOrientation() {
        return orientation;
    }

    @Override
    View layOut(Context context, List<View> itemViews) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (View view : itemViews) {
            line.addView(view, itemParams(view));
        }
        return line;
    }

    /** The view's own layout parameters (size, margins) for a LinearLayout. */
    static LinearLayout.LayoutParams itemParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        if (lp != null) {
            return new LinearLayout.LayoutParams(lp);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
