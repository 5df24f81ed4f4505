/*
 * Renders the in-progress list's mixed items inside the ads list adapter, which calls back with
 * each item and its position. getItemViewType classifies an item by its class and, for local
 * entries, by their type. onCreateViewHolder builds the holder for that view type, and
 * onBindViewHolder passes the item to the holder only when both the holder class and the item
 * class match. Every holder except the header receives the shared presenter.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyLocalContentInProgress;
import com.jaldevan.balthazar.android.ui.ads.adsList.BaseAdsListAdapterDelegate;

class HomeInProgressAdapter extends BaseAdsListAdapterDelegate<Object> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ITEM_HEADER = 1;
    private static final int VIEW_TYPE_ITEM_WELCOME = 2;
    private static final int VIEW_TYPE_ITEM_SPONSORS = 3;
    private static final int VIEW_TYPE_ITEM_PROFILE = 4;


    /**
     * Shared with the welcome, sponsors, profile and item holders; the header holder does not get
     * it.
     */
    final private HomeInProgressMvp.IPresenter presenter;

    HomeInProgressAdapter(final HomeInProgressMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Unknown view types fall through to the plain content-item holder.
        switch (viewType) {
            case VIEW_TYPE_ITEM_WELCOME: {
                viewHolder = HomeInProgressItemWelcomeViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
            }
            case VIEW_TYPE_ITEM_SPONSORS: {
                viewHolder = HomeInProgressItemSponsorsViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
            }
            case VIEW_TYPE_ITEM_HEADER: {
                viewHolder = HomeInProgressItemHeaderViewHolder.newInstance(parent.getContext(), parent);
                break;
            }
            case VIEW_TYPE_ITEM_PROFILE: {
                viewHolder = HomeInProgressItemProfileViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
            }
            case VIEW_TYPE_ITEM:
            default: {
                viewHolder = HomeInProgressItemViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
            }

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition, Object item) {
        // Each branch needs both the holder class and the item class to match; for any other
        // pairing, update is not called.
        if (holder instanceof HomeInProgressItemHeaderViewHolder
                && item instanceof StudyContentCategory) {
            ((HomeInProgressItemHeaderViewHolder) holder).update((StudyContentCategory) item);
        } else if (holder instanceof HomeInProgressItemViewHolder
                && item instanceof HomeInProgressItem) {
            ((HomeInProgressItemViewHolder) holder).update((HomeInProgressItem) item);
        } else if (holder instanceof HomeInProgressItemWelcomeViewHolder
                && item instanceof StudyLocalContentInProgress) {
            ((HomeInProgressItemWelcomeViewHolder) holder).update((StudyLocalContentInProgress) item);
        } else if (holder instanceof HomeInProgressItemSponsorsViewHolder
                && item instanceof StudyLocalContentInProgress) {
            ((HomeInProgressItemSponsorsViewHolder) holder).update((StudyLocalContentInProgress) item);
        } else if (holder instanceof HomeInProgressItemProfileViewHolder
                && item instanceof StudyLocalContentInProgress) {
            ((HomeInProgressItemProfileViewHolder) holder).update((StudyLocalContentInProgress) item);
        }
    }

    @Override
    public int getItemViewType(int itemPosition, Object item) {
        int viewType;
        // Mapping examples: a StudyContentCategory becomes a header (1), and a local entry of type
        // SPONSORS becomes 3. A HomeInProgressItem, like any other class, becomes VIEW_TYPE_ITEM
        // (0).
        if (item instanceof StudyContentCategory) {
            viewType = VIEW_TYPE_ITEM_HEADER;
        } else if (item instanceof StudyLocalContentInProgress) {
            StudyLocalContentInProgress obj = (StudyLocalContentInProgress) item;
            if (obj.type() == StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.WELCOME) {
                viewType = VIEW_TYPE_ITEM_WELCOME;
            } else if (obj.type() == StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.SPONSORS) {
                viewType = VIEW_TYPE_ITEM_SPONSORS;
            } else if (obj.type() == StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.PROFILE) {
                viewType = VIEW_TYPE_ITEM_PROFILE;
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
        } else {
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;
    }

    @Override
    public int getSpanSize(final boolean isTabletDevice, int itemPosition, Object item) {
        // Headers take the whole row on tablets
        if (isTabletDevice && item instanceof StudyContentCategory) {
            return 3;
        }
        return 1;
    }
}
