/*
 * Item decoration for a horizontal list. It adds empty space under each item and draws a centred
 * row of dots over that space, one dot per adapter item. The first visible item's dot gets the
 * active colour; every other dot gets the inactive colour.
 */
package com.jaldevan.balthazar.android.ui.core.views.recyclerview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws one dot per item under a horizontal list, the dot of the first visible item in the
 * active color. Nothing is drawn for a single item.
 */
public class CirclePagerItemDecoration extends RecyclerView.ItemDecoration {

    private static final float DOT_RADIUS_DP = 3;
    private static final float DOT_SPACING_DP = 12;
    private static final float BOTTOM_SPACE_DP = 20;

    private final int activeColor;
    private final int inactiveColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * System display density, used to turn the dp constants into pixels.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public CirclePagerItemDecoration(int activeColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom space, so the dots drawn in that strip never overlap item
        // content.
        outRect.bottom = (int) (BOTTOM_SPACE_DP * density);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (itemCount <= 1) {
            return;
        }
        // With a layout manager that is not a LinearLayoutManager, the first dot is always shown
        // as active.
        int activePosition = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // This can be RecyclerView.NO_POSITION (-1) when nothing is visible, and then no dot
            // is active.
            activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }
        float radius = DOT_RADIUS_DP * density;
        float spacing = DOT_SPACING_DP * density;
        // Centres the row of dots. At density 3 with 5 items on a 1080 px wide list, the spacing
        // is 36 px and startX is (1080 − 144) / 2 = 468, so the dots run from 468 to 612.
        float startX = (parent.getWidth() - spacing * (itemCount - 1)) / 2f;
        // Puts the dots halfway down the bottom space, 30 px above the list's bottom edge at
        // density 3.
        float y = parent.getHeight() - BOTTOM_SPACE_DP * density / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == activePosition ? activeColor : inactiveColor);
            c.drawCircle(startX + i * spacing, y, radius, paint);
        }
    }
}
