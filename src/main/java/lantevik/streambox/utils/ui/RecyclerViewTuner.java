/*
 * Applies fixed performance settings to a RecyclerView: fixed size, a 20-view cache, optional
 * stable IDs and layout-manager prefetch.
 */
package lantevik.streambox.utils.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewTuner {
    private RecyclerViewTuner() {}

    public static void tune(RecyclerView rv, RecyclerView.Adapter<?> adapter, boolean stableIds) {
        if (rv == null) return;
        rv.setHasFixedSize(true);
        rv.setItemViewCacheSize(20);
        if (adapter != null && stableIds) {
            // setHasStableIds throws if the adapter already has registered observers, so that
            // failure is swallowed.
            try { adapter.setHasStableIds(true); } catch (Throwable ignored) {}
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        // Grid is tested first because GridLayoutManager extends LinearLayoutManager; only grids
        // get an initial prefetch count of 10.
        if (lm instanceof GridLayoutManager) {
            lm.setItemPrefetchEnabled(true);
            ((GridLayoutManager) lm).setInitialPrefetchItemCount(10);
        } else if (lm instanceof LinearLayoutManager) {
            lm.setItemPrefetchEnabled(true);
        }
    }
}
