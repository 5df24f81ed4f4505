package com.jaldevan.balthazar.android.ui.core.views.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Icon and title of one BottomBar tab. The icon is a bitmap or a drawable resource.
 */
public class BottomBarTab {

    private final Bitmap iconBitmap;
    private final int iconResource;
    private final String title;

    public BottomBarTab(Bitmap iconBitmap, String title) {
        this.iconBitmap = iconBitmap;
        this.iconResource = 0;
        this.title = title;
    }

    public BottomBarTab(int iconResource, String title) {
        this.iconBitmap = null;
        this.iconResource = iconResource;
        this.title = title;
    }

    /**
     * Null when the tab has no icon.
     */
    public Drawable getIcon(Context context) {
        if (iconBitmap != null) {
            return new BitmapDrawable(context.getResources(), iconBitmap);
        }
        return iconResource != 0 ? ContextCompat.getDrawable(context, iconResource) : null;
    }

    public String getTitle(Context context) {
        return title;
    }
}
