/*
 * Supplies MyPlaylistItem rows to a grid list. Every holder is created with the shared presenter,
 * and on bind it receives its position and item. The column count comes from the tablet flag given
 * at construction.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

public class MyPlaylistAdapter extends BaseListAdapter<MyPlaylistItemViewHolder, MyPlaylistItem> {

    private final MyPlaylistMvp.IPresenter presenter;
    private final boolean isTablet;

    MyPlaylistAdapter(MyPlaylistMvp.IPresenter presenter, boolean isTablet) {
        super();
        this.presenter = presenter;
        this.isTablet = isTablet;
    }

    @Override
    public MyPlaylistItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyPlaylistItemViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(MyPlaylistItemViewHolder holder, int position) {
        onBindViewHolder(holder, position, getItemAt(position));
    }

    /**
     * Takes the item directly, while the two-argument form reads it with getItemAt(position).
     */
    public void onBindViewHolder(MyPlaylistItemViewHolder holder, int itemPosition, MyPlaylistItem item) {
        holder.update(itemPosition, item);
    }

    /**
     * Three columns on tablets and one otherwise. The fragment feeds this to both its
     * GridLayoutManager and its padding decoration.
     */
    public int getSpanCount() {
        return isTablet ? 3 : 1;
    }

    /**
     * Every item fills a single column, so a tablet row holds three items.
     */
    public int getSpanSize(int position) {
        return 1;
    }

}
