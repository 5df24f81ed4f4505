package com.jaldevan.balthazar.android.ui.ads.adsList;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.utils.TabletUtils;

/**
 * Default AdsListAdapterDelegate whose callbacks do nothing: it creates no holder (null), binds
 * nothing, and reports view type 0 and span size 1. Only getSpanCount does real work, taking the
 * default list span count from TabletUtils for the device type.
 */
public class BaseAdsListAdapterDelegate<T> implements AdsListAdapterDelegate<T> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // do nothing
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition, T item) {
        // do nothing
    }

    @Override
    public int getItemViewType(int itemPosition, T item) {
        // do nothing
        return 0;
    }

    @Override
    public int getSpanCount(boolean isTablet) {
        return TabletUtils.getDefaultListSpanCount(isTablet);
    }

    @Override
    public int getSpanSize(boolean isTabletDevice, int itemPosition, T item) {
        // do nothing
        return 1;
    }
}
