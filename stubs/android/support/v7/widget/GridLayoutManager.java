/*
 * Stand-in for the support library's GridLayoutManager (recyclerview-v7, served by no reachable
 * registry): its span count is the number of columns of the RecyclerView stand-in's grid. The
 * constructor goes through setSpanCount, as the real one does.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        setSpanCount(spanCount);
    }

    /**
     * Unlike the library, a span count below 1 is not rejected.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.grid.setNumColumns(spanCount);
        }
    }

    public int getSpanCount() {
        return spanCount;
    }
}
