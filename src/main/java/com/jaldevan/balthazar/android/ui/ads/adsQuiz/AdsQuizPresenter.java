/*
 * Drives the quiz ad screen. loadAd asks AdsManager for a native quiz ad, and the result comes
 * back through QuizAdLoaderCallback into refreshAd or onAdFailedToLoad, which update the view when
 * one is attached. The received ad is kept in templateAd and reused for click redirects,
 * displayed-event analytics and impression recording, so those calls depend on refreshAd having
 * stored it first.
 */
package com.jaldevan.balthazar.android.ui.ads.adsQuiz;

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

class AdsQuizPresenter extends BasePresenter<AdsQuizMvp.IView> implements AdsQuizMvp.IPresenter {

    private final AdsManager adsManager;
    private final IAnalyticsManager analyticsManager;
    private final IContentDatasource contentDatasource;

    private NativeCustomTemplateAd templateAd;

    AdsQuizPresenter(AdsManager adsManager, IAnalyticsManager analyticsManager, IContentDatasource contentDatasource) {
        this.adsManager = adsManager;
        this.analyticsManager = analyticsManager;
        this.contentDatasource = contentDatasource;
    }

    @Override
    public void loadAd(int indexAd) {
        // Each call creates a new callback that holds this presenter weakly, along with the
        // requested index.
        adsManager.loadNativeQuizAd(false, new QuizAdLoaderCallback(this, indexAd));
    }

    @Override
    public void onAdClicked() {
        SponsorUtils.onSponsorRedirect(
                analyticsManager,
                contentDatasource,
                templateAd,
                view,
                AdsType.QUIZ.analyticsValue());
    }

    @Override
    public void refreshBottomButton() {
        if (view != null) {
            view.displayAdsNextButton();
        }
    }

    @Override
    public void onValidateButtonClicked() {
        view.onAdsNextButtonClicked();
    }

    @Override
    public void onAdImageLoaded() {
        // Runs only once the image has loaded, so the displayed event and the impression follow
        // the actual display rather than the ad's arrival. It reads templateAd, so refreshAd must
        // have stored a non-null ad first.
        AnalyticsUtils.trackAdDisplayedEvent(
                analyticsManager,
                contentDatasource,
                AdsType.QUIZ.analyticsValue(),
                SponsorUtils.getSponsorInfoId(templateAd));
        templateAd.recordImpression();
    }

    @Override
    public void refreshAd(NativeCustomTemplateAd templateAd) {
        this.templateAd = templateAd;
        if (view != null) {
            // A null ad sends the view back to its loading state: refreshAd(null) shows the
            // progress bar instead of an ad.
            if (this.templateAd == null) {
                view.displayProgressBar();
            } else {
                view.displayAd(this.templateAd);
            }
        }
    }

    private void onAdFailedToLoad() {
        if (view != null) {
            view.onAdFailedToLoad();
        }
    }

    /**
     * Static with a WeakReference, so a pending ad load does not keep the presenter alive; if it
     * has already been collected, the result is dropped.
     */
    private static class QuizAdLoaderCallback implements AdLoaderCallback {

        private final WeakReference<AdsQuizPresenter> presenterWeak;
        private int indexAd;

        private QuizAdLoaderCallback(AdsQuizPresenter presenter, int indexAd) {
            presenterWeak = new WeakReference<>(presenter);
            this.indexAd = indexAd;
        }

        @Override
        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
            AdsQuizPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.refreshAd(nativeCustomTemplateAd);
            }
        }

        @Override
        public void onAdFailedToLoad() {
            AdsQuizPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onAdFailedToLoad();
            }
        }
    }
}
