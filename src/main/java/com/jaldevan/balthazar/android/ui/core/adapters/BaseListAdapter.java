/*
 * Backs a RecyclerView with a mutable list and hands each bind to the holder's update method with
 * the position and item. Out-of-range positions give null instead of throwing. Removals send
 * item-level notifications rather than a full refresh.
 */
package com.jaldevan.balthazar.android.ui.core.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends BaseListViewHolder<ITEM>, ITEM> extends RecyclerView.Adapter<VH> {

    protected List<ITEM> itemList = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.update(position, getItemAt(position));
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * A null list is replaced by an empty one so that later size and remove calls still work. A
     * non-null list is kept by reference, not copied.
     */
    public void setItemList(List<ITEM> itemList) {
        if (itemList == null) {
            this.itemList = new ArrayList<>();
        }
        else {
            this.itemList = itemList;
        }

        notifyDataSetChanged();
    }

    @Nullable
    public ITEM getItemAt(int position) {
        if (itemList != null && position >= 0 && position < itemList.size()) {
            return itemList.get(position);
        }
        return null;
    }

    public void removeItemAt(int position) {
        // A stored null element is treated like an out-of-range position and is left in place.
        if (getItemAt(position) != null) {
            itemList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeRangeAt(int positionStart, int itemCount) {
        // Both ends of the range must be in bounds. For example, start 2 and count 3 checks
        // positions 2 and 4, then clears positions 2 to 4.
        if (getItemAt(positionStart) != null && getItemAt(positionStart + itemCount - 1) != null) {
            itemList.subList(positionStart, positionStart + itemCount).clear();
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
