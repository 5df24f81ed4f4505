/*
 * MVP contract for the interstitial screen. The presenter loads the ad and reacts to its click, to
 * the end of its display duration and to the close button. The view shows the ad, finishes the
 * screen and inherits the sponsor redirects.
 */
package com.jaldevan.balthazar.android.ui.ads.interstitial;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract of the full-screen interstitial ad screen.
 */
interface InterstitialAdMvp {

    interface IView extends Mvp.IView, ISponsorFormRedirectView {
        void displayInterstitial(NativeCustomTemplateAd interstitialTemplateAd);

        void finishScreen();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadInterstitialAd();

        void onAdClicked();

        void onInterstitialDurationCompleted();

        void onAdCloseButtonClicked();
    }
}
