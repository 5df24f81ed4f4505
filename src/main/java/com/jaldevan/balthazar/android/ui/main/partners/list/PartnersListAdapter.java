/*
 * Feeds a vertical RecyclerView with a flat list that mixes Domain headers and sponsor rows. It
 * picks a header holder for Domain items and a sponsor holder for anything else, and binds each
 * row through the holder's update with the item at that position. Two scans over the same list let
 * the fragment translate between domains and row positions: one finds a domain's header row, the
 * other finds the header above a given row.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class PartnersListAdapter extends BaseListAdapter<BaseListViewHolder<Object>, Object> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ITEM_HEADER = 1;

    private final PartnersListMvp.IPresenter presenter;

    PartnersListAdapter(PartnersListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseListViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseListViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                viewHolder = PartnersListViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
            case VIEW_TYPE_ITEM_HEADER:
                viewHolder = PartnersListHeaderViewHolder.newInstance(parent.getContext(), parent);
                break;
            // getItemViewType only ever returns 0 or 1, so this branch is reached only if that
            // method changes.
            default:
                throw new IllegalStateException("PartnersListAdapter unknown viewType=" + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<Object> holder, int position) {
        onBindViewHolder(holder, position, getItemAt(position));
    }

    public void onBindViewHolder(BaseListViewHolder<Object> holder, int itemPosition, Object item) {
        holder.update(itemPosition, item);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItemAt(position);
        // Any item that is not a Domain gets the sponsor row type, not only sponsors.
        return item instanceof Domain ? VIEW_TYPE_ITEM_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Compares ids case-insensitively; a domain whose header sits at index 3 returns 3. If no
     * header matches, the result is 0, the first row.
     */
    int getDomainPosition(Domain domain) {
        for (int i = 0; i < itemList.size(); i++) {
            Object item = itemList.get(i);
            if (item instanceof Domain && ((Domain) item).id().equalsIgnoreCase(domain.id())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Walks back from the given row to the nearest Domain at or above it: for rows [D1, s1, D2,
     * s2], position 3 gives D2 and position 1 gives D1. Returns null if no header precedes the
     * row; sponsorPosition must lie inside itemList.
     */
    Domain getDomainForSponsor(int sponsorPosition) {
        for (int i = sponsorPosition; i >= 0; i--) {
            Object item = itemList.get(i);
            if (item instanceof Domain) {
                return (Domain) item;
            }
        }
        return null;
    }

}
