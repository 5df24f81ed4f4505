/*
 * Wraps a delegate's item list in a RecyclerView adapter that places one native ad after every
 * adInterval items. updateAdsList works out how many ads the item count allows, asks the
 * AdsManager for the missing ones and destroys any surplus. Each loaded ad comes back through
 * NativeAdLoaderCallback to addAd, which inserts it at the next ad slot. isAdPosition and
 * getItemPosition translate adapter positions into ads or item indices, and the delegate creates,
 * binds and sizes every non-ad row.
 */
package com.jaldevan.balthazar.android.ui.ads.adsList;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdLoaderCallback;
import com.jaldevan.balthazar.android.core.ads.AdsManager;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.ads.AdsUtils;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class AdsListAdapter<T> extends RecyclerView.Adapter {

    private static final int ADS_VIEW_TYPE = 666; //[DO NOT CHANGE] Use to check if a view type is "reserved" by the ads list
    private final boolean isTabletDevice;
    private final AdsListAdapterDelegate<T> delegate;
    private final IAdsListPresenter presenter;
    private final AdsType adsType;

    /**
     * The interval between two ads in this list. Set this to 0 to remove any ad from the list.
     */
    private int adInterval = AdsUtils.ADS_INTERVAL_DEFAULT;

    /**
     * Items displayed between the ads.
     */
    private List<T> itemList = new ArrayList<>();

    /**
     * List of ads to display in the list.
     */
    private List<NativeCustomTemplateAd> adsList = new ArrayList<>();

    /**
     * Positions of ads in this list.
     */
    private Set<Integer> adsPositions = new HashSet<>();

    /**
     * Ads manager used to load ads.
     */
    private final AdsManager adsManager;
    /**
     * Set by releaseAds and cleared by updateAdsList; reported to callers by isAdsReleased.
     */
    private boolean adsReleased;

    public AdsListAdapter(AdsManager adsManager,
                          AdsListAdapterDelegate<T> delegate,
                          IAdsListPresenter presenter,
                          AdsType adsType,
                          boolean isTabletDevice) {
        this.adsManager = adsManager;
        this.delegate = delegate;
        this.presenter = presenter;
        this.adsType = adsType;
        this.isTabletDevice = isTabletDevice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows use their own holder; other types are built by the delegate, and with no
        // delegate null is returned.
        if (viewType == ADS_VIEW_TYPE) {
            //=> Ads view type
            return AdsListViewHolder.newInstance(parent.getContext(), parent, presenter, adsType, isTabletDevice);
        } else if (delegate != null) {
            //=> Delegate view type
            return delegate.onCreateViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAdPosition(position)) {
            ((AdsListViewHolder) holder).update(getTemplateAd(position));
        } else if (delegate != null) {
            int itemPosition = getItemPosition(position);
            delegate.onBindViewHolder(holder, itemPosition, itemList.get(itemPosition));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (isAdPosition(position)) {
            viewType = ADS_VIEW_TYPE;
        } else if (delegate != null) {
            int itemPosition = getItemPosition(position);
            viewType = delegate.getItemViewType(itemPosition, itemList.get(itemPosition));
            // 666 is reserved for ads, since onCreateViewHolder would otherwise build an ad holder
            // for a delegate item.
            if (viewType == ADS_VIEW_TYPE) {
                throw new IllegalArgumentException("View type " + ADS_VIEW_TYPE + " is reserved" +
                        " and can not be used with this adapter.");
            }
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Each ad held in adsList takes one row besides the items.
        return itemList.size() + adsList.size();
    }

    /**
     * A null list is replaced by an empty one. The second notification covers ads that
     * updateAdsList removed right away; ads it requests arrive later and addAd inserts them one by
     * one.
     */
    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }
        notifyDataSetChanged();
        updateAdsList();
        notifyDataSetChanged();
    }

    /**
     * An interval of 0 makes updateAdsList want no ads, so every held ad is removed and destroyed,
     * and isAdPosition treats no row as an ad.
     */
    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
        updateAdsList();
        notifyDataSetChanged();
    }

    /**
     * Rebinds every ad row. Any exception is swallowed, including the reserved view type error
     * from getItemViewType.
     */
    public void removeAdProgress() {
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemViewType(i) == ADS_VIEW_TYPE) {
                    notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            //empty
        }
    }

    /**
     * Destroys and drops all ads without requesting new ones; ads come back only when
     * updateAdsList runs again.
     */
    public void forceRefreshAdsList() {
        try {
            releaseAds();
            adsList.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            Timber.w("Could not force refresh ads List");
        }
    }

    /**
     * Refresh the adsList content to match the list content and ads interval.
     *
     */
    public void updateAdsList() {
        adsReleased = false;
        adsPositions = new HashSet<>();
        //Determine the number of ads to display
        int numberOfAds = 0;
        int itemListSize = itemList.size();
        // For example, 10 items with an interval of 3 allow 10 / 3 = 3 ads, at positions 3, 7 and
        // 11.
        if (adInterval > 0) {
            numberOfAds = itemListSize / adInterval;
        }

        int currentAdsNumber = adsList.size();
        if (currentAdsNumber < numberOfAds) {
            int numberOfAdsToAdd = numberOfAds - currentAdsNumber;
            for (int i = 0; i < numberOfAdsToAdd; i++) {
                // Each request gets its own callback; loading is asynchronous, so adsList grows
                // only when addAd runs.
                adsManager.loadAd(adsType, isTabletDevice, new NativeAdLoaderCallback(this));
            }
        } else if (currentAdsNumber > numberOfAds) {
            int numberOfAddsToRemove = currentAdsNumber - numberOfAds;
            for (int i = 0; i < numberOfAddsToRemove; i++) {
                // Surplus ads are taken off the end of the list, where the last slots are, and
                // destroyed.
                NativeCustomTemplateAd removedAd = adsList.remove(adsList.size() - 1);
                if (removedAd != null) {
                    removedAd.destroy();
                }
            }
        }
    }

    /**
     * Add an ad to the ad list.
     */
    private void addAd(NativeCustomTemplateAd nativeCustomTemplateAd) {
        int oldAdsListSize = adsList.size();
        // Slot of the next ad: with an interval of 3, the first ad goes to 3 and the second to 7.
        // The slot is used only if it does not lie past the current row count; an ad whose slot
        // the items no longer reach is destroyed instead.
        int insertedAdPosition = (adInterval + 1) * oldAdsListSize + adInterval;
        if (insertedAdPosition <= adsList.size() + itemList.size()) {
            adsList.add(nativeCustomTemplateAd);
            notifyItemInserted(insertedAdPosition);
            adsPositions.add(insertedAdPosition);
            //To count this ad display in stats
            presenter.trackDisplayAdEvent(adsType, nativeCustomTemplateAd);
            //To count this ad display in Google Ads system
            nativeCustomTemplateAd.recordImpression();
        } else if (nativeCustomTemplateAd != null) {
            nativeCustomTemplateAd.destroy();
        }
    }

    private boolean isAdPosition(int position) {
        // An ad sits at each position p with p % (adInterval + 1) == adInterval, but only while
        // its index p / (adInterval + 1) is below the number of ads held. Slots whose ad has not
        // loaded yet show items instead.
        return adInterval != 0 && position > 0 && position % (adInterval + 1) == adInterval
                && adsList.size() > position / (adInterval + 1);
    }

    /**
     * Subtracts the ads shown before the position: with an interval of 3, position 5 has 5 / 4 = 1
     * ad before it and maps to item 4. Ad positions return -1.
     */
    private int getItemPosition(int position) {
        if (isAdPosition(position)) {
            //This position is an ad => We return -1
            return -1;
        }
        if (adInterval == 0 || position < adInterval) {
            return position;
        }
        //The number of ads displayed before this position, subtracted from it.
        int nbAds = position / (adInterval + 1);
        //Just for safety, we control the number of ads against the adsList size.
        int actualAdsListSize = adsList.size();
        if (nbAds > actualAdsListSize) {
            nbAds = actualAdsListSize;
        }
        //The new position
        position -= nbAds;
        //To be sure we have not reached the end of the list.
        int itemListSize = itemList.size();
        if (position >= itemListSize) {
            position = itemListSize;
        }
        return position;
    }

    /**
     * The ad index is the number of full groups before the slot: position 7 with an interval of 3
     * gives ad 1.
     */
    private NativeCustomTemplateAd getTemplateAd(int position) {
        if (!isAdPosition(position)) {
            return null;
        } else {
            int adIndex = position / (adInterval + 1);
            int adsListSize = adsList.size();
            if (adIndex >= adsListSize) {
                adIndex = adsListSize;
            }
            return adsList.get(adIndex);
        }
    }

    public int getSpanCount() {
        return delegate != null ? delegate.getSpanCount(isTabletDevice) : TabletUtils.getDefaultListSpanCount(isTabletDevice);
    }

    /**
     * Ad rows, rows past the items and all rows without a delegate take a span of 1.
     */
    public int getSpanSize(int position) {
        if (delegate != null && !isAdPosition(position)) {
            int itemPosition = getItemPosition(position);
            if (itemPosition < itemList.size()) {
                return delegate.getSpanSize(isTabletDevice, itemPosition, itemList.get(itemPosition));
            }
        }
        return 1;
    }

    /**
     * Destroys the ads but leaves them in adsList, so getItemCount still counts them until the
     * list is cleared or trimmed.
     */
    public void releaseAds() {
        if (adsList != null) {
            for (NativeCustomTemplateAd ad : adsList) {
                if (ad != null) {
                    ad.destroy();
                }
            }
            adsReleased = true;
        }
    }

    public boolean isAdsReleased() {
        return adsReleased;
    }

    private static class NativeAdLoaderCallback implements AdLoaderCallback {

        /**
         * Held weakly, so a pending ad load does not keep the adapter reachable; a result that
         * arrives after the adapter is gone is not added.
         */
        private final WeakReference<AdsListAdapter> adapterWeak;

        private NativeAdLoaderCallback(AdsListAdapter adapter) {
            this.adapterWeak = new WeakReference<>(adapter);
        }

        @Override
        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
            AdsListAdapter adapter = adapterWeak.get();
            if (adapter != null) {
                adapter.addAd(nativeCustomTemplateAd);
            }
        }

        /**
         * A failed load adds no ad, so that slot keeps showing items.
         */
        @Override
        public void onAdFailedToLoad() {
            //NOP
        }
    }

}
