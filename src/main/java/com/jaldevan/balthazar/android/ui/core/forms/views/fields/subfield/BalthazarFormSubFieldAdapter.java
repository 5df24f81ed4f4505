/*
 * Recycler adapter for subfield options that builds each row through the view holder factory and
 * hands every row the same presenter, so taps reach it.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

class BalthazarFormSubFieldAdapter extends BaseListAdapter<BalthazarFormSubFieldViewHolder, BalthazarFormSubFieldOptionItem> {

    private final BalthazarFormSubFieldMvp.IPresenter presenter;

    BalthazarFormSubFieldAdapter(BalthazarFormSubFieldMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BalthazarFormSubFieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BalthazarFormSubFieldViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    public void notifyItemChanged(BalthazarFormSubFieldOptionItem itemChanged) {
        // indexOf matches by equals, which compares only the wrapped option, so the first item
        // with an equal option is refreshed; an absent item gives -1 and nothing is notified.
        int indexOfItemChanged = itemList.indexOf(itemChanged);
        if(indexOfItemChanged >= 0) {
            notifyItemChanged(indexOfItemChanged);
        }
    }
}
