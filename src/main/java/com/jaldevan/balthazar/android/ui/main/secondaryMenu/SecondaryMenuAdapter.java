/*
 * Supplies the secondary menu list with two kinds of rows. Items whose category content type is
 * HEADER get a header holder that shows only a title. Every other item gets a clickable category
 * holder. Both kinds receive the same presenter, so taps on rows reach it.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class SecondaryMenuAdapter extends BaseListAdapter<BaseListViewHolder<CategoryWithIcon>, CategoryWithIcon> {

    private static final int VIEW_TYPE_MENU_ITEM_HEADER = 0;
    private static final int VIEW_TYPE_MENU_ITEM = 1;

    private final SecondaryMenuMvp.IPresenter presenter;

    SecondaryMenuAdapter(SecondaryMenuMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseListViewHolder<CategoryWithIcon> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header constant falls through to the regular category row.
        if (viewType == VIEW_TYPE_MENU_ITEM_HEADER){
            return SecondaryMenuHeaderViewHolder.newInstance(parent.getContext(), parent, presenter);
        }

        return SecondaryMenuViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<CategoryWithIcon> holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        CategoryWithIcon item = getItemAt(position);
        // A null item at a position is treated as a regular row, not a header. This avoids calling
        // category() on null.
        return item != null && item.category().contentType() == ContentType.HEADER ? VIEW_TYPE_MENU_ITEM_HEADER : VIEW_TYPE_MENU_ITEM;
    }
}
