/*
 * Adapter for the domain strip that also tracks the selected position, which starts at 0. Each
 * bind passes that position to the row so the row can colour itself. Changing the selection
 * notifies both the new and the old row so both rebind.
 */
package com.jaldevan.balthazar.android.ui.main.domains;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

public class DomainsListAdapter extends BaseListAdapter<DomainListViewHolder, Domain> {

    private final DomainsListMvp.IPresenter presenter;
    private int selectedPosition = 0;

    public DomainsListAdapter(DomainsListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public DomainListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DomainListViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(DomainListViewHolder holder, int position) {
        onBindViewHolder(holder, position, getItemAt(position));
    }

    public void onBindViewHolder(DomainListViewHolder holder, int itemPosition, Domain domain) {
        holder.update(itemPosition, domain, selectedPosition);
    }

    /**
     * Linear search that compares ids case-insensitively and skips null entries. An unknown domain
     * yields 0, the same as the first domain, so callers cannot tell the two apart.
     */
    public int getDomainPosition(Domain domain) {
        for(int i = 0 ; i < itemList.size() ; i++) {
            Domain currentDomain = itemList.get(i);
            if(currentDomain != null && currentDomain.id().equalsIgnoreCase(domain.id())) {
                return i;
            }
        }
        return 0;
    }

    public boolean setSelectedPosition(int position) {
        return setSelectedPosition(position, false);
    }

    /**
     * force re-notifies even when the position is unchanged. The method returns true whenever rows
     * were notified; for example, a change from 2 to 5 notifies 5 and then 2.
     */
    public boolean setSelectedPosition(int position, boolean force) {
        boolean hasPositionChanged;
        if(position == selectedPosition && !force) {
            hasPositionChanged = false;
        } else {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
            notifyItemChanged(oldPosition);
            hasPositionChanged = true;
        }
        return hasPositionChanged;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
