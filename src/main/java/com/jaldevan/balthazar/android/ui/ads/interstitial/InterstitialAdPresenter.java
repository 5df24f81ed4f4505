/*
 * Drives the interstitial screen. It takes a ready template ad from the ads manager, or requests a
 * new one through a callback, then tells the view to show it, tracks the display and records an
 * impression. Timer end, the close button and load failure all leave through closeScreen, which
 * releases the held template before finishing the view. An ad click also releases it, after the
 * sponsor redirect. The load and close paths check for a detached view before using it.
 */
package com.jaldevan.balthazar.android.ui.ads.interstitial;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdLoaderCallback;
import com.jaldevan.balthazar.android.core.ads.AdsManager;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.lang.ref.WeakReference;

class InterstitialAdPresenter extends BasePresenter<InterstitialAdMvp.IView> implements InterstitialAdMvp.IPresenter {

    private NativeCustomTemplateAd interstitialTemplateAd;
    private final AdsManager adsManager;
    private final IAnalyticsManager analyticsManager;
    private final IContentDatasource contentDatasource;
    private final boolean isTablet;

    InterstitialAdPresenter(AdsManager adsManager, IAnalyticsManager analyticsManager,
                                    IContentDatasource contentDatasource, boolean isTablet) {
        this.adsManager = adsManager;
        this.analyticsManager = analyticsManager;
        this.contentDatasource = contentDatasource;
        this.isTablet = isTablet;
    }

    @Override
    public void loadInterstitialAd() {
        // A template the ads manager already holds is reused and shown at once, on the calling
        // thread.
        interstitialTemplateAd = adsManager.getInterstitialTemplateAd();

        //If no valid existing interstitialTemplateAd has been loaded, we load a new one
        if (interstitialTemplateAd == null) {
            adsManager.loadInterstitialAd(isTablet, new InterstitialAdLoaderCallback(this));
        } else {
            onInterstitialAdLoaded(interstitialTemplateAd);
        }
    }

    @Override
    public void onAdClicked() {
        SponsorUtils.onSponsorRedirect(analyticsManager, contentDatasource, interstitialTemplateAd, view, AdsType.INTERSTITIAL.analyticsValue());
        adsManager.releaseInterstitialTemplate();
    }

    @Override
    public void onInterstitialDurationCompleted() {
        closeScreen();
    }

    @Override
    public void onAdCloseButtonClicked() {
        closeScreen();
    }

    private void onInterstitialAdLoaded(NativeCustomTemplateAd interstitialTemplateAd) {
        if (view != null) {
            // A null ad from the loader finishes the screen directly, without the template release
            // that closeScreen does.
            if (interstitialTemplateAd != null) {
                view.displayInterstitial(interstitialTemplateAd);
                AnalyticsUtils.trackAdDisplayedEvent(analyticsManager, contentDatasource, AdsType.INTERSTITIAL.analyticsValue(), SponsorUtils.getSponsorInfoId(interstitialTemplateAd));
                // The impression is recorded only after the view was asked to show the ad and the
                // display event was tracked.
                interstitialTemplateAd.recordImpression();
            } else {
                view.finishScreen();
            }
        }
    }

    private void onInterstitialAdFailedToLoad() {
        closeScreen();
    }

    private void closeScreen() {
        // The release comes first and runs even when no view is attached.
        adsManager.releaseInterstitialTemplate();
        // Finishes the screen only when a view is attached.
        if (view != null) {
            view.finishScreen();
        }
    }

    /**
     * Interstitial Ad Loader Callback
     */

    private static class InterstitialAdLoaderCallback implements AdLoaderCallback {
        /**
         * The weak reference lets the presenter be collected while a load is pending; the callback
         * then drops the result.
         */
        private final WeakReference<InterstitialAdPresenter> presenterWeak;

        private InterstitialAdLoaderCallback(InterstitialAdPresenter interstitialAdPresenter) {
            this.presenterWeak = new WeakReference<>(interstitialAdPresenter);
        }

        @Override
        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
            InterstitialAdPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onInterstitialAdLoaded(nativeCustomTemplateAd);
            }
        }

        @Override
        public void onAdFailedToLoad() {
            InterstitialAdPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onInterstitialAdFailedToLoad();
            }
        }
    }
}
