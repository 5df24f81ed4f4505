package com.jaldevan.balthazar.android.ui.core.adapters;

/**
 * A pager page told when it becomes the visible page or stops being it.
 */
public interface IViewPagerItem {

    void onPageVisible(int position, boolean isPageOn);
}
