// Stand-in for androidx.recyclerview.widget.RecyclerView: shows every item of its adapter (one holder per item, no recycling) as its layout manager arranges them.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    /** The scrolling view that holds the laid out items, in the layout manager's orientation. */
    private ViewGroup scroller;
    private LayoutManager scrollerManager;
    private List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        rebuild();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.attached.remove(this);
        }
        adapter = newAdapter;
        adapter.attached.add(this);
        holders = new ArrayList<>();
        rebuild();
    }

    /** Every item has the size of its own view here, so this changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller != null && scroller.canScrollVertically(direction);
    }

    /** Binds a holder per item (reusing the one of the same position) and lays the items out again. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        List<ViewHolder> old = holders;
        holders = new ArrayList<>();
        for (ViewHolder holder : old) {
            ViewGroup parent = (ViewGroup) holder.itemView.getParent();
            if (parent != null) {
                parent.removeView(holder.itemView);
            }
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = i < old.size() ? old.get(i) : adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
        }
        if (layoutManager == null || adapter == null) {
            if (scroller != null) {
                removeView(scroller);
                scroller = null;
            }
            return;
        }
        if (scroller == null || scrollerManager != layoutManager) {
            if (scroller != null) {
                removeView(scroller);
            }
            scroller = layoutManager.getOrientation() == HORIZONTAL ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            scrollerManager = layoutManager;
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        List<View> views = new ArrayList<>();
        for (ViewHolder holder : holders) {
            views.add(holder.itemView);
        }
        // The scrolling view stays, so a rebind keeps the scroll position.
        scroller.removeAllViews();
        scroller.addView(layoutManager.layOut(getContext(), views));
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Binds every item again in each RecyclerView that shows this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                view.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        /** The direction the items scroll in. */
        abstract int getOrientation();

        /** Puts the item views, in order, into a new view. */
        abstract View layOut(Context context, List<View> itemViews);
    }
}
