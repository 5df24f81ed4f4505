/*
 * MVP contract for the quiz ad page. The presenter loads an ad by index and handles its image
 * load, its click and the bottom button. The view shows the ad, the next button or a progress bar.
 * Through ISponsorFormRedirectView, the view can also open sponsor forms, sponsor pages or urls.
 */
package com.jaldevan.balthazar.android.ui.ads.adsQuiz;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract of the ad page shown between quiz questions.
 */
interface AdsQuizMvp {

    interface IView extends Mvp.IView, ISponsorFormRedirectView {
        void displayAd(NativeCustomTemplateAd templateAd);

        void displayAdsNextButton();

        void displayProgressBar();

        void onAdFailedToLoad();

        void onAdsNextButtonClicked();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadAd(int indexAd);

        void refreshAd(NativeCustomTemplateAd templateAd);

        void onAdImageLoaded();

        void onAdClicked();

        void refreshBottomButton();

        void onValidateButtonClicked();
    }
}
