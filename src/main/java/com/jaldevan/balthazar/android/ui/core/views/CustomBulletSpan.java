package com.jaldevan.balthazar.android.ui.core.views;

import android.text.style.BulletSpan;

/**
 * Bullet of the given color, with the given gap between the bullet and the text.
 */
public class CustomBulletSpan extends BulletSpan {

    public CustomBulletSpan(int gapWidth, int color) {
        super(gapWidth, color);
    }
}
