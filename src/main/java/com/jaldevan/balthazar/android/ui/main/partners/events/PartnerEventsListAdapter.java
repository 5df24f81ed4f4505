/*
 * Adapts a mixed list to three row kinds: String items become month headers, SponsorWithMedias
 * items become sponsor logo headers, and everything else becomes an event row. getItemViewType
 * picks the kind, onCreateViewHolder builds the matching holder, and binding calls the holder's
 * update and then, for event rows only, wires expand and collapse. collapsedPositions remembers
 * each row's expansion across recycling, and a position never toggled counts as collapsed.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.animation.ObjectAnimator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.core.views.ExpandableLayout;

/**
 * The raw BaseListViewHolder in onCreateViewHolder lets the three holder types share one return
 * type.
 */
class PartnerEventsListAdapter extends BaseListAdapter<BaseListViewHolder<Object>, Object> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ITEM_HEADER = 1;
    private static final int VIEW_TYPE_ITEM_LOGO = 2;

    private final PartnerEventsListMvp.IPresenter presenter;
    /**
     * Keyed by adapter position, where true means collapsed; onToggle writes it and
     * updateExpandableEventItem reads it on each bind.
     */
    private SparseArray<Boolean> collapsedPositions = new SparseArray<>();


    PartnerEventsListAdapter(PartnerEventsListMvp.IPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public BaseListViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseListViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = PartnerEventListViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
            case VIEW_TYPE_ITEM_HEADER:
                holder = PartnerEventsListMonthHeaderViewHolder.newInstance(parent.getContext(), parent);
                break;
            case VIEW_TYPE_ITEM_LOGO:
                holder = PartnerEventsListSponsorHeaderViewHolder.newInstance(parent.getContext(), parent);
                break;

            default:
                // View types come only from getItemViewType, so this fires only if a type is added
                // there without a matching case here.
                throw new IllegalStateException("PartnerEventsListAdapter unknown viewType=" + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<Object> holder, int position) {
        onBindViewHolder(holder, position, getItemAt(position));
    }

    public void onBindViewHolder(final BaseListViewHolder<Object> holder, final int itemPosition, Object item) {
        holder.update(itemPosition, item);
        if (holder instanceof PartnerEventListViewHolder) {
            updateExpandableEventItem((PartnerEventListViewHolder) holder, itemPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItemAt(position);
        // A null item matches neither instanceof test and is treated as an event row.
        return item instanceof String ? VIEW_TYPE_ITEM_HEADER : item instanceof SponsorWithMedias ? VIEW_TYPE_ITEM_LOGO : VIEW_TYPE_ITEM;
    }


    /**
     * Rebinding replaces the title listener, so a recycled holder never keeps a listener for its
     * previous row. A tap rotates the arrow from its current state and then toggles the layout.
     */
    private void updateExpandableEventItem(final PartnerEventListViewHolder holder, final int itemPosition) {
        final PartnerEventListViewHolder holderEvent = (PartnerEventListViewHolder) holder;
        holderEvent.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderEvent.expandableLayout.isExpanded()) {
                    ObjectAnimator rotateAnim =
                            ObjectAnimator.ofFloat(holderEvent.iconArrow, "rotation", 180f, 0);
                    rotateAnim.start();
                } else {
                    ObjectAnimator rotateAnim =
                            ObjectAnimator.ofFloat(holderEvent.iconArrow, "rotation", 0, 180f);
                    rotateAnim.start();
                }
                holderEvent.expandableLayout.toggleExpansion();
            }
        });
        holderEvent.expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onToggle(ExpandableLayout view, View child, boolean isExpanded) {
                // Stores the inverse of isExpanded under the position captured at bind time.
                collapsedPositions.put(itemPosition, !isExpanded);
            }

            @Override
            public void onExpandOffset(ExpandableLayout view, View child, float offset, boolean isExpanding) {
            }
        });

        // Restores the saved state so a recycled holder does not show another row's expansion. New
        // positions default to collapsed with the arrow at 0, and expanded rows show it at 180.
        if (collapsedPositions.get(itemPosition, true)) {
            holderEvent.expandableLayout.setExpanded(false, false);
            holderEvent.iconArrow.setRotation(0);
        } else {
            holderEvent.expandableLayout.setExpanded(true, false);
            holderEvent.iconArrow.setRotation(180);
        }

    }

    /**
     * Replaces the slot only when it already holds an event item, so a header or logo at that
     * position is never overwritten. notifyItemChanged then rebinds that row through
     * onBindViewHolder.
     */
    void updateItem(PartnerEventListItem item, int position) {
        Object obj = itemList.get(position);
        if (obj instanceof PartnerEventListItem) {
            itemList.set(position, item);
            notifyItemChanged(position);
        }
    }

}
