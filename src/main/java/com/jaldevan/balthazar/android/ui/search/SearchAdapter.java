/*
 * Grid adapter for a mixed list of search section headers and results, taken from the base adapter
 * through getItemAt. getItemViewType marks SearchItemHeader entries as headers and everything else
 * as items. That type chooses the holder to create, the bind path and the number of grid columns
 * the row spans. Item holders receive the presenter.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class SearchAdapter extends BaseListAdapter<BaseListViewHolder<Object>, Object> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM   = 1;
    private final SearchMvp.IPresenter presenter;
    private final boolean isTablet;


    SearchAdapter(SearchMvp.IPresenter presenter, boolean isTablet){
        this.presenter = presenter;
        this.isTablet = isTablet;
    }

    @Override
    public BaseListViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Raw casts are needed because the two holder classes are not typed as BaseListViewHolder
        // of Object.
        return viewType == VIEW_TYPE_HEADER
                ? (BaseListViewHolder) SearchItemHeaderViewHolder.newInstance(parent.getContext(), parent)
                : (BaseListViewHolder) SearchItemViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<Object> holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == VIEW_TYPE_HEADER){
            holder.update(position, getItemAt(position));
        }else {
            // Every non-header entry is cast to SearchItem, so the list may hold only headers and
            // SearchItem values; any other type throws a ClassCastException here.
            onBindViewHolder(holder, position, (SearchItem) getItemAt(position));
        }
    }

    public void onBindViewHolder(BaseListViewHolder<Object> holder, int itemPosition, SearchItem item){
        holder.update(itemPosition, item);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItemAt(position);
        return item instanceof SearchItemHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    public int getSpanCount() {
        // 3 columns on a tablet and 1 on a phone; this also sets a header's span.
        return isTablet ? 3 : 1;
    }

    public int getSpanSize(int position) {
        int viewType = getItemViewType(position);

        // Headers take the full row, for example 3 of 3 columns on a tablet; results take 1.
        return viewType == VIEW_TYPE_HEADER ? getSpanCount() : 1;
    }
}
