package com.jaldevan.balthazar.android.ui.ads.adsList;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;

/**
 * Presenter side of a list showing native ads between its rows.
 */
public interface IAdsListPresenter {

    void onAdClicked(AdsType adsType, NativeCustomTemplateAd ad);

    void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd ad);
}
