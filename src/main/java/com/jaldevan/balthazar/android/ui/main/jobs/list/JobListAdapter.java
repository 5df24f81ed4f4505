/*
 * Feeds the jobs list from one flat list in which Domain objects act as section headers and every
 * other object is a job row. getItemViewType chooses the holder by checking whether the item is a
 * Domain. The two lookup helpers walk the same list to map a row to its header and a header to its
 * row, for use by the fragment's domain bar.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class JobListAdapter extends BaseListAdapter<BaseListViewHolder<Object>, Object> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ITEM_HEADER = 1;

    private final JobListMvp.IPresenter presenter;

    JobListAdapter(JobListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseListViewHolder<Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseListViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = JobListItemViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;

            case VIEW_TYPE_ITEM_HEADER:
                holder = JobListHeaderViewHolder.newInstance(parent.getContext(), parent);
                break;

            default:
                // Only the two values returned by getItemViewType are expected here.
                throw new IllegalStateException("JobListAdapter unknown viewType=" + viewType);
        }

        //noinspection unchecked
        return holder;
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

        int viewType;
        if (item instanceof Domain) {
            viewType = VIEW_TYPE_ITEM_HEADER;
        } else {
            viewType = VIEW_TYPE_ITEM;
        }

        return viewType;
    }

    /**
     * Walks backwards from position, inclusive, to the nearest Domain. For [D1, a, b, D2, c],
     * position 2 gives D1 and position 3 gives D2. Returns null when no header comes before the
     * position.
     */
    Domain getDomainForItem(int position) {
        Domain domain = null;
        Object item;
        for (int i = position; i >= 0; i--) {
            item = getItemAt(i);
            if (item instanceof Domain) {
                domain = (Domain) item;
                break;
            }
        }
        return domain;
    }

    /**
     * Linear scan for the first Domain whose id matches, ignoring case. When nothing matches it
     * returns 0, the same value as the first row.
     */
    int getDomainPosition(Domain domain) {
        int domainPosition = 0;
        Object item;
        for (int i = 0; i < getItemCount(); i++) {
            item = getItemAt(i);
            if (item instanceof Domain && ((Domain) item).id().equalsIgnoreCase(domain.id())) {
                domainPosition = i;
                break;
            }
        }
        return domainPosition;
    }
}
