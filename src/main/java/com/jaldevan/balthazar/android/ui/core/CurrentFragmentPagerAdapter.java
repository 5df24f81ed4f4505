/*
 * Remembers the page the pager last made primary and reports each such call to an optional
 * listener, together with its position and fragment.
 */
package com.jaldevan.balthazar.android.ui.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * Adds "Current Primary item" feature to FragmentStatePagerAdapter
 */
public abstract class CurrentFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public interface OnPageChangeListener {
        void onPageChanged(int position, Fragment currentFragment);
    }

    /**
     * Stays null until the first setPrimaryItem call.
     */
    private Fragment currentPrimaryItem = null;

    private OnPageChangeListener onPageChangeListener;

    public CurrentFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Items that are not fragments clear the stored item, so the listener then receives null
        // for that position.
        if (object instanceof  Fragment){
            currentPrimaryItem = (Fragment) object;
        } else {
            currentPrimaryItem = null;
        }
        // The event fires on every setPrimaryItem call, which the pager may repeat for the same
        // page, so listeners can see duplicates.
        dispatchPageChangedEvent(position, currentPrimaryItem);
    }

    public Fragment getCurrentPrimaryItem() {
        return this.currentPrimaryItem;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    private void dispatchPageChangedEvent(int position, Fragment currentFragment) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(position, currentFragment);
        }
    }
}
