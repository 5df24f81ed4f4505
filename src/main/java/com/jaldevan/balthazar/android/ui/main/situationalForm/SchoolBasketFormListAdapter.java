/*
 * Supplies the rows of the school basket list, showing String entries as headers and everything
 * else as sponsor rows, and tracks which sponsor rows the user has selected. Selection is held in
 * a SparseArray keyed by adapter position. Toggling an entry triggers a rebind of that row, and
 * onBindViewHolder passes the row's selected state to the item holder so it can restyle itself.
 * When validating, the selection is read back both as an id list and as the array itself.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

import java.util.ArrayList;
import java.util.List;

class SchoolBasketFormListAdapter extends BaseListAdapter<BaseListViewHolder<Object>, Object> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ITEM_HEADER = 1;
    private final SchoolBasketFormMvp.IPresenter presenter;
    /**
     * Keyed by adapter position, so a selection follows a position, not a particular sponsor.
     */
    private final SparseArray<SponsorWithLogo> selectedItems;

    SchoolBasketFormListAdapter(SchoolBasketFormMvp.IPresenter presenter) {
        this.presenter = presenter;
        this.selectedItems = new SparseArray<>();
    }

    @Override
    public BaseListViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseListViewHolder vh;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                vh = SchoolBasketFormListItemViewHolder.newInstance(parent.getContext(), parent,
                        presenter);
                break;

            case VIEW_TYPE_ITEM_HEADER:
                vh = SituationalFormHeaderViewHolder.newInstance(parent.getContext(), parent);
                break;

            default:
                // Any type besides the two returned by getItemViewType is rejected.
                throw new IllegalStateException(
                        "SchoolBasketFormListAdapter unknown viewType=" + viewType);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItemAt(position);
        // Example: a list of "Header", sponsorA, sponsorB gives view types 1, 0, 0.
        if (object instanceof String) {
            return VIEW_TYPE_ITEM_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<Object> holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_ITEM) {
            ((SchoolBasketFormListItemViewHolder) holder).update(position,
                    getItemAt(position), selectedItems.get(position) != null);
        } else {
            holder.update(position, getItemAt(position));
        }
    }

    /* ---------------------------------------------------------------*
     *                       SELECTED ITEMS                           *
     * ---------------------------------------------------------------*/

    public void toggleSelection(int position) {
        if (selectedItems.get(position) != null) {
            removeSelectedItem(position);
        } else {
            addSelectedItem(position);
        }
    }

    private void addSelectedItem(int position) {
        // The position must hold a SponsorWithLogo; toggling a header position fails this cast.
        selectedItems.put(position, (SponsorWithLogo) getItemAt(position));
        // notifyItemChanged makes onBindViewHolder run for the row, which reads the new selection
        // state to restyle it.
        notifyItemChanged(position);
    }

    private void removeSelectedItem(int position) {
        selectedItems.remove(position);
        notifyItemChanged(position);
    }

    public boolean hasSelectedItems() {
        return selectedItems.size() > 0;
    }

    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        // SparseArray iterates in ascending key order, so selecting positions 5 then 2 yields the
        // id at position 2 first, then the one at 5.
        for (int i = 0; i < selectedItems.size(); i++) {
            SponsorWithLogo sponsorWithLogo = selectedItems.valueAt(i);
            if (sponsorWithLogo != null) {
                ids.add(sponsorWithLogo.sponsor().id());
            }
        }

        return ids;
    }

    public SparseArray<SponsorWithLogo> getSelectedSponsors() {
        // The adapter's own array is returned, so later toggles are visible through it.
        return selectedItems;
    }
}
