/*
 * Grid layout manager that widens its column count so columns come close to a reference column
 * width once the recycler view's real width is known. setSpanCount records the requested base
 * count. Attaching to a window, or a deferred global-layout callback when the view has no width
 * yet, replaces the grid's count with one computed from that base. The recycler view is held
 * weakly and cleared on detach, so computation falls back to the base count while detached.
 */
package com.mivorio.dev623844.app667456;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected WeakReference<RecyclerView> recyclerView;
    /**
     * The base count last passed to setSpanCount; the adjusted value lives only in the superclass.
     */
    protected int spanCount;

    /**
     * Recomputes the span count once the recycler view has been laid out.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {

            // The listener removes itself first so it fires once; the removal method has a
            // different name below Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The adjusted count goes to the base class, so spanCount stays the base count.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }

    /**
     * Returns a span count from baseSpanCount to baseSpanCount + 8; falls back to baseSpanCount when
     * the view is gone, unlaid or adjustment is off.
     */
    protected final int computeSpanCount(int baseSpanCount) {

        RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView == null) {
            return baseSpanCount;
        }

        if (recyclerView.getWidth() == 0) {
            // the recycler view is not laid out yet
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return baseSpanCount;
        }

        Context context = recyclerView.getContext();
        if (!LayoutUtils.shouldAdjustColumns(context)) {
            return baseSpanCount;
        }

        int referenceWidth = LayoutUtils.getReferenceWidth(context);
        // Column width the base count would give at the reference width; each candidate count is
        // scored by its distance from this.
        int targetColumnWidth = referenceWidth / baseSpanCount;

        int bestSpanCount = baseSpanCount;
        int bestDistance = Integer.MAX_VALUE;
        int previousDistance = Integer.MAX_VALUE;

        final int spanCountRange = 9;

        // Tries base through base + 8 and stops once the distance grows again. Example: reference
        // width 600 and base 2 give a target of 300; at width 1000, 2 columns give 500 (distance
        // 200), 3 give 333 (33), 4 give 250 (50), so the loop stops and returns 3.
        for (int i = 0; i < spanCountRange; ++i) {

            int spanCount = baseSpanCount + i;
            int spanWidth = recyclerView.getWidth() / spanCount;

            int spanDistance = Math.abs(spanWidth - targetColumnWidth);

            if (spanDistance < bestDistance) {
                bestDistance = spanDistance;
                bestSpanCount = spanCount;
            } else if (spanDistance > previousDistance) {
                break;
            }

            previousDistance = spanDistance;
        }
        return bestSpanCount;
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        recyclerView = new WeakReference<>(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // Must be set before computing, since computeSpanCount reads this reference.
        this.recyclerView = new WeakReference<>(recyclerView);
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
