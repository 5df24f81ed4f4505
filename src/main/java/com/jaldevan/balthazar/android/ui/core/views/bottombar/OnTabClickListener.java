package com.jaldevan.balthazar.android.ui.core.views.bottombar;

/**
 * Told by BottomBar when a tab is selected, or tapped again while selected.
 */
public interface OnTabClickListener {

    void onTabSelected(int position);

    void onTabReSelected(int position);
}
