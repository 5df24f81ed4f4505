/*
 * Feeds a list of favorites that mixes header entries with item entries. getItemViewType tells
 * them apart by whether the element is a MyFavoriteHeaderItem, onCreateViewHolder builds the
 * matching holder, and binding passes the element to that holder's update. Removing the last item
 * under a header also drops the header. Span sizes let a header fill a whole row of three columns
 * on a tablet, while items take one cell.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class MyFavoriteAdapter extends BaseListAdapter<BaseListViewHolder<Object>,Object> {

    private static final int VIEW_TYPE_ITEM_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 0;

    private final boolean isTablet;
    private final MyFavoritesMvp.IPresenter presenter;

    MyFavoriteAdapter(final MyFavoritesMvp.IPresenter presenter, final boolean isTablet) {
        super();
        this.presenter = presenter;
        this.isTablet = isTablet;
    }

    @Override
    public BaseListViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return MyFavoriteItemViewHolder.newInstance(parent.getContext(), parent, this.presenter);
            case VIEW_TYPE_ITEM_HEADER:
                return MyFavoriteItemHeaderViewHolder.newInstance(parent.getContext(), parent);
            default:
                throw new IllegalStateException("MyFavoriteAdapter unknown viewType=" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<Object> holder, int itemPosition) {
        this.onBindViewHolder(holder, itemPosition, this.getItemAt(itemPosition));
    }

    public void onBindViewHolder(BaseListViewHolder<Object> holder, int itemPosition, Object item) {
        holder.update(itemPosition, item);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.getItemAt(position);
        return (item instanceof MyFavoriteHeaderItem) ? VIEW_TYPE_ITEM_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void removeItemAt(int index) {
        // The header is removed with the item when the item directly follows that header and is
        // either the last element or followed by another header, because it is then the header's
        // only child. Example with [H, A, H, B]: removing index 3 drops indices 2 and 3, and
        // removing index 1 drops indices 0 and 1.
        if (index > 0 && this.getItemViewType(index - 1) == VIEW_TYPE_ITEM_HEADER) {
            if (index == this.getItemCount() -1 || this.getItemViewType(index + 1) == VIEW_TYPE_ITEM_HEADER) {
                super.removeRangeAt(index - 1, 2);
                return;
            }
        }
        super.removeItemAt(index);
    }

    public int getSpanCount() {
        return isTablet ? 3 : 1;
    }

    public int getSpanSize(int position) {
        int itemType = this.getItemViewType(position);
        return itemType == VIEW_TYPE_ITEM_HEADER ? getSpanCount() : 1;
    }
}
