/*
 * Turns a list of Domain items into rows. Every holder it creates shares the one presenter passed
 * in, so each row click reaches that presenter.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

public class MoreDomainsListAdapter extends BaseListAdapter<MoreDomainsListViewHolder, Domain> {

    private final MoreDomainsListMvp.IPresenter presenter;

    MoreDomainsListAdapter(MoreDomainsListMvp.IPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public MoreDomainsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MoreDomainsListViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(MoreDomainsListViewHolder holder, int position) {
        // The position and item come from the base adapter's list; the holder uses both for its
        // click callback.
        holder.update(position, getItemAt(position));
    }
    
}
