/*
 * Adds extra space above the first row and below the last row of a RecyclerView list or grid,
 * leaving every other item's offsets untouched. The constructors convert the dp values to pixels
 * once, using the display metrics. getItemOffsets then decides for each child whether it lies in
 * the first or last row, grouping positions into rows by the span count.
 */
package com.jaldevan.balthazar.android.ui.core.views.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class ListPaddingDecoration extends RecyclerView.ItemDecoration {

    /**
     * A padding in dp; nothing in this class reads it.
     */
    public final static int DEFAULT_PADDING_LIST = 5;

    private int mPaddingTop;
    private int mPaddingBottom;
    /**
     * 1 means a single column. Values of 2 or more switch getItemOffsets to row-based logic using
     * integer division.
     */
    private int mSpanCount = 1;

    public ListPaddingDecoration(@NonNull Context context, int paddingInDP) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // applyDimension returns float pixels and the cast truncates. For example, 5dp at density
        // 1.5 gives 7.5, which becomes 7px.
        mPaddingTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDP, metrics);
        mPaddingBottom = mPaddingTop;
    }

    public ListPaddingDecoration(@NonNull Context context, int paddingTopInDP, int paddingBottomInDP) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        mPaddingTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopInDP, metrics);
        mPaddingBottom = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingBottomInDP, metrics);
    }

    public ListPaddingDecoration(@NonNull Context context, int paddingTopInDP, int paddingBottomInDP, int spanCount) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        mPaddingTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTopInDP, metrics);
        mPaddingBottom = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingBottomInDP, metrics);
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // A child that has no adapter position, such as one being removed, gets no extra offset.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Single-column path: the first position gets top space and the position equal to
        // itemCount - 1 gets bottom space. With one item, both apply.
        if(mSpanCount < 2) {
            if(itemPosition == 0) {
                outRect.top = mPaddingTop;
            }
            final RecyclerView.Adapter adapter = parent.getAdapter();
            if(adapter != null && itemPosition == (adapter.getItemCount()-1)) {
                outRect.bottom = mPaddingBottom;
            }
        } else {
            final RecyclerView.Adapter adapter = parent.getAdapter();
            // The row is position / span. With 7 items and span 3, lastRow = 6 / 3 = 2, so only
            // position 6 gets bottom space, while positions 0 to 2 get top space.
            final int lastRow = (adapter.getItemCount() - 1) / mSpanCount;
           if((itemPosition / mSpanCount) == 0) {
                outRect.top = mPaddingTop;
            }
            if((itemPosition / mSpanCount) == lastRow) {
                outRect.bottom = mPaddingBottom;
            }
        }
    }
}
