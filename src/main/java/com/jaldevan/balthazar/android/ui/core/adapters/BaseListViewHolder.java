/*
 * Holder whose subclasses render one item of type T when the adapter calls update with its
 * position.
 */
package com.jaldevan.balthazar.android.ui.core.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseListViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseListViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void update(int position, T item);

}
