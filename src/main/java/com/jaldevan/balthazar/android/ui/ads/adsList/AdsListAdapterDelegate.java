/*
 * Supplies the non-ad rows of an AdsListAdapter: view types, holders, binding and span sizes.
 * Positions passed in are indices into the item list with ads already subtracted, and view type
 * 666 is reserved for ads.
 */
package com.jaldevan.balthazar.android.ui.ads.adsList;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface AdsListAdapterDelegate<T> {

    int getItemViewType(int position, T objectAtPos);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition, T objectAtPos);

    int getSpanSize(boolean isTabletDevice, int adapterPosition, T objectAtPos);

    int getSpanCount(boolean isTabletDevice);

}
